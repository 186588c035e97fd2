/*
 * Formats a Date with the app's event-detail pattern from Constant.
 */
package com.calnevik.icci.utility;

import com.calnevik.icci.singleton.Constant;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimeUtility {

    /**
     * If formatting throws, the date's toString() text is returned instead. A null date throws
     * before the try block.
     */
    public static String getConvertedDate(Date date){
        String convertedDate = date.toString();
        SimpleDateFormat format = new SimpleDateFormat(Constant.DATE_FORMAT_EVENT_DETAIL);
        try {
            convertedDate = format.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertedDate;
    }
}
