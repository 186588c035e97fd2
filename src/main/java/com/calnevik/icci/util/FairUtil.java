/*
 * Converts a fair fetched from the endpoint model into the app's Realm model and stores it with
 * its halls, events, exhibitors, filters, promotions, product categories and contacts, and also
 * builds two share/navigation intents. setupFairDetail is the entry point: it builds the short
 * Fair, then, inside one async write transaction, copies it and runs the setup helpers in a fixed
 * order. The product category map is built first because both the category list and the exhibitors
 * read from it, and exhibitors are stored before promotions because listing promotions tag
 * matching exhibitors in the same list. Contact and Filter ids come from getNextPrimaryKey on the
 * transaction's realm, so each id depends on what the transaction has already written. The vCard
 * writer and the banner intent builder stand apart and share no state with the storing path.
 */
package com.calnevik.icci.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.google.api.client.util.ArrayMap;
import com.calnevik.endpoint.indooraendpoint.model.ExhibitorProductCategory;
import com.calnevik.endpoint.indooraendpoint.model.FairCountry;
import com.calnevik.endpoint.indooraendpoint.model.Product;
import com.calnevik.endpoint.indooraendpoint.model.PromotionType;
import com.calnevik.endpoint.indooraendpoint.model.Stand;
import com.calnevik.endpoint.indooraendpoint.model.Theme;
import com.calnevik.icci.R;
import com.calnevik.icci.activity.EventDetailActivity;
import com.calnevik.icci.activity.ExhibitorDetailActivity;
import com.calnevik.icci.activity.MapViewActivity;
import com.calnevik.icci.activity.WebviewActivity;
import com.calnevik.icci.model.BusinessCard;
import com.calnevik.icci.model.Contact;
import com.calnevik.icci.model.ContactType;
import com.calnevik.icci.model.Event;
import com.calnevik.icci.model.Exhibitor;
import com.calnevik.icci.model.Fair;
import com.calnevik.icci.model.Filter;
import com.calnevik.icci.model.Hall;
import com.calnevik.icci.model.ProductCategory;
import com.calnevik.icci.model.Promotion;
import com.calnevik.icci.singleton.Constant;
import com.calnevik.icci.singleton.Utils;

import io.realm.Realm;
import io.realm.RealmList;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Holds only static methods and no fields, so every call works on the realm, context and objects
 * it is handed.
 */
public class FairUtil {

    /**
     * Builds an unmanaged Fair with the list-level fields only, returning null when the input is
     * null or Utils.fairInfoMissing rejects it. The caller must copy the result into a realm
     * before it can be queried.
     */
    @Nullable
    public static Fair setupFairShortInfo(com.calnevik.endpoint.indooraendpoint.model.Fair fair) {

        if (fair == null || Utils.fairInfoMissing(fair)) return null;

        // Each endpoint date's getValue() is passed to the Date constructor, which reads it as
        // milliseconds since the epoch. A missing date stays null rather than becoming the epoch.
        int themeId = getThemeId(fair);
        Date endDate = fair.getEndDate() == null ? null : new Date(fair.getEndDate().getValue());
        Date startDate = fair.getStartDate() == null ? null : new Date(fair.getStartDate().getValue());
        Date modifiedDate = fair.getModifiedDate() == null ? null : new Date(fair.getModifiedDate().getValue());

        Fair fairModel = new Fair(fair.getFairId(), fair.getTuyapFairId(), fair.getBannerUrl(), fair.getBgImageUrl(),
                fair.getStaticMapUrl(), fair.getLogoUrl(), fair.getNameEn(), fair.getNameTr(),
                fair.getShortNameEn(), fair.getShortNameTr(),
                startDate, endDate, themeId, false, fair.getVenueId());
        fairModel.setModifiedDate(modifiedDate);

        return fairModel;
    }

    /**
     * The fair must not be null. Falls back to theme 1 when the fair has no theme or the theme has
     * no id, e.g. a fair whose theme id is 4 yields 4 and a fair without a theme yields 1.
     */
    public static int getThemeId(com.calnevik.endpoint.indooraendpoint.model.Fair fair) {
        Theme theme = fair.getTheme();
        if (theme == null || theme.getThemeId() == null) return 1;
        return theme.getThemeId().intValue();
    }

    /**
     * Writes the full fair detail asynchronously and reports completion through onSuccess. When
     * realm is null or closed it returns at once and onSuccess is never called. When the
     * transaction is scheduled, Realm calls onSuccess only after a successful commit, since no
     * error callback is passed. Exceptions thrown while scheduling are printed and swallowed.
     */
    public static void setupFairDetail(Realm realm, final Context context,
                                       @NonNull final com.calnevik.endpoint.indooraendpoint.model.Fair fairSdkObj,
                                       Realm.Transaction.OnSuccess onSuccess) {
        try {
            if (realm == null || realm.isClosed()) return;

            final Fair fairShort = setupFairShortInfo(fairSdkObj);
            // A fair that fails the info check is not stored; the caller goes on with the store
            // as it is.
            if (fairShort == null) {
                onSuccess.onSuccess();
                return;
            }

            // The transaction runs on Realm's background thread with its own realm instance, which
            // shadows the outer parameter. Only the final fairSdkObj, context and fairShort cross
            // into it.
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // The fair is copied first and then re-queried by id so that the list and
                    // field setters below act on the managed row and are saved with the commit.
                    realm.copyToRealmOrUpdate(fairShort);
                    Fair fair = realm.where(Fair.class).equalTo("id", fairShort.getId()).findFirst();

                    RealmList<Event> eventList = new RealmList<>();
                    RealmList<Exhibitor> exhibitorList = new RealmList<>();
                    RealmList<Hall> hallList = new RealmList<>();
                    RealmList<Filter> filterList = new RealmList<>();
                    RealmList<Promotion> promotionList = new RealmList<>();
                    RealmList<ProductCategory> productCategoriesList = new RealmList<>();

                    // Filled with every category and subcategory keyed by product category id. It
                    // must be complete before the two calls that read it, so exhibitors can
                    // resolve nested category ids as well as top-level ones.
                    ArrayMap<Long, ProductCategory> productCategoryMap = new ArrayMap<>();
                    setupProductCategoriesMap(fairSdkObj.getProductCategories(), productCategoryMap);
                    // Halls and events do not depend on the lists built by the other helpers.
                    // setupPromotions must run after setupExhibitors because it looks up its
                    // target exhibitors in exhibitorList.
                    setupProductCategories(realm, productCategoriesList, productCategoryMap);
                    setupHalls(realm, context, fairSdkObj, hallList);
                    setupEvents(realm, fairSdkObj, eventList);
                    setupExhibitors(realm, context, fairSdkObj, exhibitorList, productCategoryMap);
                    setupFilters(realm, context, fairSdkObj, filterList);
                    setupPromotions(realm, fairSdkObj, exhibitorList, promotionList);

                    fair.setNeedUpdate(false);
                    fair.setPromotions(promotionList);
                    fair.setHalls(hallList);
                    fair.setEvents(eventList);
                    fair.setExhibitors(exhibitorList);
                    fair.setFilters(filterList);
                    fair.setProductCategories(productCategoriesList);
                    fair.setThemeId(getThemeId(fairSdkObj));
                    fair.setMapReady(fairSdkObj.getMapReady());

                    String website = fairSdkObj.getWebsite();
                    fair.setHowToGetEn(fairSdkObj.getHowToGetEn());
                    fair.setHowToGetTr(fairSdkObj.getHowToGetTr());
                    fair.setVisitingHoursEn(fairSdkObj.getVisitingHoursEn());
                    fair.setVisitingHoursTr(fairSdkObj.getVisitingHoursTr());
                    fair.setExhibitorProfileEn(fairSdkObj.getExhibitorProfileEn());
                    fair.setExhibitorProfileTr(fairSdkObj.getExhibitorProfileTr());
                    fair.setVisitorProfileEn(fairSdkObj.getVisitorProfileEn());
                    fair.setVisitorProfileTr(fairSdkObj.getVisitorProfileTr());
                    fair.setShortNameEn(fairSdkObj.getShortNameEn());
                    fair.setShortNameTr(fairSdkObj.getShortNameTr());

                    // At most three fair contacts are built. Address and info are added only when
                    // both the English and the Turkish text are present, and the web contact uses
                    // the website both as its two titles and as its link.
                    RealmList<Contact> contactList = new RealmList<>();

                    if (fairSdkObj.getAddressEn() != null && fairSdkObj.getAddressTr() != null) {
                        // The next key is read again for each contact, after the previous contact
                        // has already been written to this realm, so the fair's contacts get
                        // distinct ids.
                        int primaryKey = Contact.getNextPrimaryKey(realm);
                        contactList.add(realm.copyToRealmOrUpdate(
                                new Contact(primaryKey, fairSdkObj.getAddressEn(), fairSdkObj.getAddressTr(), ContactType.ADDRESS)));
                    }

                    if (website != null) {
                        int primaryKey = Contact.getNextPrimaryKey(realm);
                        contactList.add(realm.copyToRealmOrUpdate(
                                new Contact(primaryKey, website, website, ContactType.WEB, website)));
                    }

                    if (fairSdkObj.getInfoEn() != null && fairSdkObj.getInfoTr() != null) {
                        int primaryKey = Contact.getNextPrimaryKey(realm);
                        contactList.add(realm.copyToRealmOrUpdate(
                                new Contact(primaryKey, fairSdkObj.getInfoEn(), fairSdkObj.getInfoTr(), ContactType.INFO)));
                    }

                    fair.setContacts(contactList);

                }
            }, onSuccess);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies every category from the flattened map into the realm, so subcategories appear in this
     * list beside their parents. The map's iteration order does not matter because the list is
     * then sorted with ProductCategory's own ordering.
     */
    private static void setupProductCategories(Realm realm,
                                               List<ProductCategory> productCategoryList,
                                               Map<Long, ProductCategory> productCategoryMap) {

        Iterator<Map.Entry<Long, ProductCategory>> iterator = productCategoryMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Long, ProductCategory> entry = iterator.next();
            productCategoryList.add(realm.copyToRealmOrUpdate(entry.getValue()));
        }

        Collections.sort(productCategoryList);


    }

    /**
     * Only two kinds of promotion are kept. Banner promotions must be named as main-menu or
     * event-list banners and need both banner URLs. Listing promotions must carry one of the three
     * exhibitor-list names or the subtitle name. Every other type or name is skipped, and a single
     * try covers the loop, so an exception on one promotion stops the rest while those already
     * added stay in the list.
     */
    private static void setupPromotions(Realm realm, @Nullable com.calnevik.endpoint.indooraendpoint.model.Fair fairSdkObj, List<Exhibitor> exhibitorList, List<Promotion> promotionList) {
        try {
            if (fairSdkObj.getPromotions() == null || fairSdkObj.getPromotions().isEmpty()) return;

            for (com.calnevik.endpoint.indooraendpoint.model.Promotion promotion : fairSdkObj.getPromotions()) {
                PromotionType promotionType = promotion.getPromotionType();
                // A promotion without a promotion type throws here, which ends the loop through
                // the outer catch.
                Promotion.PromotionType typeFromEndpoint = Promotion.getPromotionType(promotionType.getPromotionCategory());
                Promotion.PromotionName nameFromEndpoint = Promotion.getPromotionName(promotionType.getName());
                Promotion.PromotionClickAction actionFromEndpoint = Promotion.getPromotionClickAction(promotion.getAction());

                if (typeFromEndpoint == Promotion.PromotionType.BANNER) {
                    // A banner missing either language's image is skipped, even if the other image
                    // URL is present.
                    if (promotion.getBannerUrlTr() == null || promotion.getBannerUrlEn() == null)
                        continue;

                    if (nameFromEndpoint == Promotion.PromotionName.MAINMENUBANNER ||
                            nameFromEndpoint == Promotion.PromotionName.EVENTLISTBANNER) {
                        Promotion p = new Promotion(typeFromEndpoint, nameFromEndpoint, actionFromEndpoint);
                        p.setId(promotion.getPromotionId());
                        p.setTargetId(promotion.getTargetId());
                        p.setBannerUrlEn(promotion.getBannerUrlEn());
                        p.setBannerUrlTr(promotion.getBannerUrlTr());
                        p.setGotoUrlEn(promotion.getGotoUrlEn());
                        p.setGotoUrlTr(promotion.getGotoUrlTr());
                        promotionList.add(realm.copyToRealmOrUpdate(p));
                    }

                } else if (typeFromEndpoint == Promotion.PromotionType.LISTING) {
                    if (nameFromEndpoint == Promotion.PromotionName.EXHIBITORLISTPROMOTION1 ||
                            nameFromEndpoint == Promotion.PromotionName.EXHIBITORLISTPROMOTION2 ||
                            nameFromEndpoint == Promotion.PromotionName.EXHIBITORLISTPROMOTION3 ||
                            nameFromEndpoint == Promotion.PromotionName.SUBTITLE) {
                        // Listing promotions keep the endpoint text as subtitle and no banner or
                        // goto URLs. The copied instance is kept so its stored target id is used
                        // for the exhibitor match below.
                        Promotion p = new Promotion(typeFromEndpoint, nameFromEndpoint, actionFromEndpoint);
                        p.setId(promotion.getPromotionId());
                        p.setSubtitle(promotion.getText());
                        p.setTargetId(promotion.getTargetId());
                        Promotion refreshedPromotion = realm.copyToRealmOrUpdate(p);
                        promotionList.add(refreshedPromotion);

                        // exhibitorList holds the managed exhibitors written earlier in this
                        // transaction, so setting the name here changes the stored rows. Only the
                        // first exhibitor whose id matches the target is tagged.
                        for (Exhibitor exhibitor : exhibitorList) {
                            if (exhibitor.getId() == refreshedPromotion.getTargetId()) {
                                exhibitor.setPromotionName(nameFromEndpoint);
                                break;
                            }
                        }
                    }
                }
            }

            // The exhibitors are sorted again after their promotion names have been set.
            Collections.sort(exhibitorList);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds up to three group filters: product categories, countries and halls. Each child filter
     * is stored with its own id and then wrapped in a parent filter. Ids come from one running
     * counter that starts just below the next free key and is pre-incremented, e.g. with a next
     * key of 10 the first country gets 10. A single try covers the method, so an exception aborts
     * the remaining groups.
     */
    private static void setupFilters(Realm realm, Context context,
                                     @Nullable com.calnevik.endpoint.indooraendpoint.model.Fair fairSdkObj,
                                     List<Filter> filterList) {
        try {
            long primaryKey = Filter.getNextPrimaryKey(realm) - 1;

            RealmList<Filter> countryFilters = new RealmList<>();
            if (fairSdkObj.getFairCountries() != null) {
                // Each fair country becomes one filter without de-duplication. The country object
                // is read without a null check, so a missing country throws into the outer catch.
                for (FairCountry fairCountry : fairSdkObj.getFairCountries()) {
                    ++primaryKey;
                    countryFilters.add(realm.copyToRealmOrUpdate(
                            new Filter(primaryKey, fairCountry.getCountry().getNameEn(), fairCountry.getCountry().getNameTr())));
                }
            }
            Collections.sort(countryFilters);

            // The counter is passed in by value, so the method's own increments never reach this
            // local. Every category filter is stored, so tag, hall and group filters continue
            // counting from the highest stored id.
            RealmList<Filter> productCategoryFilters = convertProductCategoriesToFilters(realm, fairSdkObj.getProductCategories(), primaryKey);

            // After the reset the counter resumes above every stored filter, e.g. countries 10 to
            // 12 and nested categories 13 to 20 leave the counter at 20, so the next tag gets 21.
            if (productCategoryFilters.size() > 0) {
                primaryKey = Filter.getNextPrimaryKey(realm) - 1;
                Collections.sort(productCategoryFilters);
            }

            // Tags are split on commas, trimmed, and kept once in first-seen order across all
            // exhibitors. The check is exact and case-sensitive, so " a, b,,a " yields the filters
            // "a" and "b", while "A" would be a separate filter.
            List<String> tmpTagsList = new ArrayList<>();
            RealmList<Filter> tagFilters = new RealmList<>();
            if (fairSdkObj.getExhibitors() != null) {
                for (com.calnevik.endpoint.indooraendpoint.model.Exhibitor exhibitor : fairSdkObj.getExhibitors()) {
                    if (exhibitor.getTags() != null) {
                        String[] tags = exhibitor.getTags().trim().split(",");
                        for (int i = 0; i < tags.length; i++) {
                            String tag = tags[i].trim();
                            if (!tag.isEmpty() && !tmpTagsList.contains(tag)) {
                                tmpTagsList.add(tag);
                                ++primaryKey;
                                tagFilters.add(realm.copyToRealmOrUpdate(new Filter(primaryKey, tag, tag)));
                            }
                        }
                    }
                }
            }

            Collections.sort(tagFilters);


            // Hall filters come from the exhibitors' own hall strings, not from the fair's hall
            // list. Each distinct non-empty string is kept once and gets the next counter id only
            // after all strings are collected.
            RealmList<Filter> hallFilters = new RealmList<>();

            List<String> tmpHallsList = new ArrayList<>();

            if (fairSdkObj.getExhibitors() != null) {
                for (com.calnevik.endpoint.indooraendpoint.model.Exhibitor exhibitor : fairSdkObj.getExhibitors()) {
                    if (exhibitor.getHallStr() != null && !exhibitor.getHallStr().isEmpty()) {
                        if (!tmpHallsList.contains(exhibitor.getHallStr())) {
                            tmpHallsList.add(exhibitor.getHallStr());
                        }
                    }
                }

                for (String s : tmpHallsList) {
                    ++primaryKey;
                    hallFilters.add(realm.copyToRealmOrUpdate(new Filter(primaryKey, s, s)));
                }

                Collections.sort(hallFilters);
            }

            // Group titles are read from string resources in English and in Utils.localeTr so that
            // each filter carries both language names whatever the device locale is.
            ResourceLanguageUtil resourceLanguageUtil = new ResourceLanguageUtil(context);

            // Groups are added in the order categories, countries, halls, and only when they have
            // children. Each group id is taken after its children's ids, so a parent always has a
            // higher id than its own child filters.
            if (productCategoryFilters.size() > 0) {
                ++primaryKey;
                String titleEn = resourceLanguageUtil.getString(Locale.getDefault(), Locale.ENGLISH, R.string.product_categories),
                        titleTr = resourceLanguageUtil.getString(Locale.getDefault(), Utils.localeTr, R.string.product_categories);
                filterList.add(realm.copyToRealmOrUpdate(new Filter(primaryKey, titleEn, titleTr, productCategoryFilters)));
            }

            if (countryFilters.size() > 0) {
                ++primaryKey;
                String titleEn = resourceLanguageUtil.getString(Locale.getDefault(), Locale.ENGLISH, R.string.countries),
                        titleTr = resourceLanguageUtil.getString(Locale.getDefault(), Utils.localeTr, R.string.countries);
                filterList.add(realm.copyToRealmOrUpdate(new Filter(primaryKey, titleEn, titleTr, countryFilters)));
            }

            if (hallFilters.size() > 0) {
                ++primaryKey;
                String titleEn = resourceLanguageUtil.getString(Locale.getDefault(), Locale.ENGLISH, R.string.halls),
                        titleTr = resourceLanguageUtil.getString(Locale.getDefault(), Utils.localeTr, R.string.halls);
                filterList.add(realm.copyToRealmOrUpdate(new Filter(primaryKey, titleEn, titleTr, hallFilters)));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Halls without a name are skipped. The others are stored under their endpoint hall id and
     * sorted.
     */
    private static void setupHalls(Realm realm, Context context,
                                   @Nullable com.calnevik.endpoint.indooraendpoint.model.Fair fairSdkObj,
                                   List<Hall> hallList) {
        if (fairSdkObj.getHalls() != null) {
            for (com.calnevik.endpoint.indooraendpoint.model.Hall hall : fairSdkObj.getHalls()) {
                if (hall.getName() == null) continue;
                hallList.add(realm.copyToRealmOrUpdate(new Hall(hall.getHallId(), hall.getName())));
            }
            Collections.sort(hallList);
        }
    }

    /**
     * Converts a category tree into filters depth first. Each node takes the base plus one, its
     * subcategories are numbered from that id upward, and they are stored before the parent
     * because the recursion runs inside the constructor argument. Example with base 20: A gets 21,
     * its children get 22 and 23, the next key read afterwards is 24, so sibling B gets 24. A
     * non-null but empty subcategory list still produces a parent filter with an empty child list.
     */
    private static RealmList<Filter> convertProductCategoriesToFilters(Realm realm,
            List<com.calnevik.endpoint.indooraendpoint.model.ProductCategory> productCategories, long primaryKey) {
        RealmList<Filter> filters = new RealmList<>();
        if (productCategories != null) {
            for (com.calnevik.endpoint.indooraendpoint.model.ProductCategory productCategory : productCategories) {
                String nameEn = productCategory.getNameEn(),
                        nameTr = productCategory.getNameTr();

                List<com.calnevik.endpoint.indooraendpoint.model.ProductCategory> subProductCategories = productCategory.getSubProductCategories();
                ++primaryKey;
                Filter currentFilter = subProductCategories != null ? new Filter(primaryKey, nameEn, nameTr,
                        convertProductCategoriesToFilters(realm, subProductCategories, primaryKey)) :
                        new Filter(primaryKey, nameEn, nameTr);
                filters.add(realm.copyToRealmOrUpdate(currentFilter));
                // Subcategories took the ids after this one, so the next sibling starts above them.
                primaryKey = Filter.getNextPrimaryKey(realm) - 1;
            }
        }
        return filters;
    }


    /**
     * For each endpoint exhibitor this builds contacts, country names, products, categories and
     * stands, then stores the exhibitor. A single try covers the loop, so an exception stops
     * further exhibitors while the ones already added remain, and in that case the final sort is
     * skipped.
     */
    private static void setupExhibitors(Realm realm, Context context, @NonNull com.calnevik.endpoint.indooraendpoint.model.Fair fairSdkObj,
                                        List<Exhibitor> exhibitorList,
                                        Map<Long, ProductCategory> productCategoryMap) {
        try {
            if (fairSdkObj.getExhibitors() != null) {
                for (com.calnevik.endpoint.indooraendpoint.model.Exhibitor exhibitor : fairSdkObj.getExhibitors()) {
                    RealmList<Contact> contactList = new RealmList<>();

                    // Contacts are added in the order address, phone, fax, email, web. Each uses
                    // the same raw string for both language titles, and web also uses it as the
                    // link.
                    String address = exhibitor.getAddress(),
                            email = exhibitor.getEmail(),
                            fax = exhibitor.getFaxNumber(),
                            web = exhibitor.getWebsite(),
                            phone = exhibitor.getPhoneNumber();

                    if (address != null) {
                        int primaryKey = Contact.getNextPrimaryKey(realm);
                        contactList.add(realm.copyToRealmOrUpdate(new Contact(primaryKey, address, address, ContactType.ADDRESS)));
                    }

                    if (phone != null) {
                        int primaryKey = Contact.getNextPrimaryKey(realm);
                        contactList.add(realm.copyToRealmOrUpdate(new Contact(primaryKey, phone, phone, ContactType.PHONE)));
                    }

                    if (fax != null) {
                        int primaryKey = Contact.getNextPrimaryKey(realm);
                        contactList.add(realm.copyToRealmOrUpdate(new Contact(primaryKey, fax, fax, ContactType.FAX)));
                    }

                    if (email != null) {
                        int primaryKey = Contact.getNextPrimaryKey(realm);
                        contactList.add(realm.copyToRealmOrUpdate(new Contact(primaryKey, email, email, ContactType.EMAIL)));
                    }

                    if (web != null) {
                        int primaryKey = Contact.getNextPrimaryKey(realm);
                        contactList.add(realm.copyToRealmOrUpdate(new Contact(primaryKey, web, web, ContactType.WEB, web)));
                    }

                    // Country names stay empty when the fair lists no countries or none matches
                    // the exhibitor's country id. The first matching country wins.
                    String countryEn = "", countryTr = "";
                    if (fairSdkObj.getFairCountries() != null) {
                        long exhibitorCountryId = exhibitor.getCountryId();

                        for (FairCountry fairCountry : fairSdkObj.getFairCountries()) {
                            if (fairCountry.getCountry().getCountryId() == exhibitorCountryId) {
                                countryEn = fairCountry.getCountry().getNameEn();
                                countryTr = fairCountry.getCountry().getNameTr();
                                break;
                            }
                        }
                    }

                    // Every product gets a contact list that starts with an address-typed contact
                    // holding the exhibitor's name. Catalogue and video entries, with localized
                    // button titles and their URLs as links, are added only when those URLs exist.
                    RealmList<com.calnevik.icci.model.Product> productList = new RealmList<>();
                    if (exhibitor.getProducts() != null) {
                        for (Product product : exhibitor.getProducts()) {
                            String nameEn = product.getNameEn(),
                                    nameTr = product.getNameTr(),
                                    descEn = product.getDescriptionEn(),
                                    descTr = product.getDescriptionTr();

                            RealmList<Contact> productContactList = new RealmList<>();

                            String catalogueUrl = product.getCatalogueUrl(),
                                    videoUrl = product.getVideoUrl();

                            int primaryKey = Contact.getNextPrimaryKey(realm);
                            productContactList.add(realm.copyToRealmOrUpdate(new Contact(primaryKey, exhibitor.getName(), exhibitor.getName(), ContactType.ADDRESS)));

                            ResourceLanguageUtil resourceLanguageUtil = new ResourceLanguageUtil(context);

                            if (catalogueUrl != null) {
                                primaryKey = Contact.getNextPrimaryKey(realm);
                                String titleEn = resourceLanguageUtil.getString(Locale.getDefault(), Locale.ENGLISH, R.string.browse_catalogue),
                                        titleTr = resourceLanguageUtil.getString(Locale.getDefault(), Utils.localeTr, R.string.browse_catalogue);
                                productContactList.add(realm.copyToRealmOrUpdate(new Contact(primaryKey, titleEn, titleTr, ContactType.CATALOGUE, catalogueUrl)));
                            }

                            if (videoUrl != null) {
                                primaryKey = Contact.getNextPrimaryKey(realm);
                                String titleEn = resourceLanguageUtil.getString(Locale.getDefault(), Locale.ENGLISH, R.string.watch_video),
                                        titleTr = resourceLanguageUtil.getString(Locale.getDefault(), Utils.localeTr, R.string.watch_video);
                                productContactList.add(realm.copyToRealmOrUpdate(new Contact(primaryKey, titleEn, titleTr, ContactType.VIDEO, videoUrl)));
                            }

                            productList.add(realm.copyToRealmOrUpdate(new com.calnevik.icci.model.Product(
                                    product.getImageUrl(), nameEn, nameTr, false, productContactList, descEn, descTr,
                                    product.getProductId(), product.getTuyapProductId(), exhibitor.getExhibitorId())));
                        }

                        Collections.sort(productList);
                    }

                    RealmList<ProductCategory> exhibitorProductCategories = new RealmList<>();

                    if (exhibitor.getExhibitorProductCategories() != null) {

                        // Category ids are resolved through the flattened map, so subcategory ids
                        // match too. An id that is not in the map is printed and left out of the
                        // exhibitor's categories.
                        for (ExhibitorProductCategory epc : exhibitor.getExhibitorProductCategories()) {
                            long categoryId = epc.getProductCategoryId();
                            if (productCategoryMap.containsKey(categoryId)) {
                                exhibitorProductCategories.add(realm.copyToRealmOrUpdate(productCategoryMap.get(categoryId)));
                            } else {
                                System.out.println("ERROR ID: " + exhibitor.getExhibitorId() + " " + categoryId);
                            }
                        }
                        Collections.sort(exhibitorProductCategories);
                    }

                    RealmList<com.calnevik.icci.model.Stand> standList = new RealmList<>();

                    // Stands that convertStand cannot resolve come back as null and are dropped.
                    if (exhibitor.getStands() != null) {
                        for (Stand stand : exhibitor.getStands()) {
                            com.calnevik.icci.model.Stand s = convertStand(stand, fairSdkObj);
                            if (s != null) standList.add(realm.copyToRealmOrUpdate(s));
                        }
                    }

                    // No stand could be resolved: fall back to the exhibitor's plain hall/stand strings
                    if (standList.isEmpty()) {
                        // The fallback stand uses the exhibitor id as its id and room 0. Both the
                        // location and the number read getStandStr, so the check comes down to
                        // hall and stand strings that are non-empty and not the literal "null".
                        // For example, hall "5" and stand "A12" give a stand with location "A12",
                        // hall "5", number "A12".
                        Long exhibitorId = exhibitor.getExhibitorId(),
                                roomId = 0L;

                        String tuyapStandLocation = exhibitor.getStandStr(), hallName = exhibitor.getHallStr(), standNo = exhibitor.getStandStr();

                        if (hallName != null && !hallName.isEmpty() && !hallName.equals("null") &&
                                ((tuyapStandLocation != null && !tuyapStandLocation.isEmpty() && !tuyapStandLocation.equals("null")) ||
                                        (standNo != null && !standNo.isEmpty() && !standNo.equals("null")))) {
                            standList.add(realm.copyToRealmOrUpdate(new com.calnevik.icci.model.Stand(exhibitorId, tuyapStandLocation, hallName, standNo, roomId)));
                        }
                    }

                    // Every exhibitor starts with promotion name NONE. setupPromotions may later
                    // change it for exhibitors targeted by a listing promotion.
                    exhibitorList.add(realm.copyToRealmOrUpdate(new Exhibitor(exhibitor.getExhibitorId(), exhibitor.getTuyapExhibitorId(), exhibitor.getLogoUrl(), exhibitor.getName(),
                            exhibitor.getInfoEn(), exhibitor.getInfoTr(), standList, false, contactList, Promotion.PromotionName.NONE, null, productList,
                            exhibitorProductCategories, countryEn, countryTr, exhibitor.getTagsEn(), exhibitor.getTags(), exhibitor.getBrands(),
                            exhibitor.getRepresentatives(), exhibitor.getSubExhibitors(), exhibitor.getDistributors())));
                }
                Collections.sort(exhibitorList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Events missing a date, start time or end time are skipped. The date's getValue() is read as
     * epoch milliseconds into a java.sql.Date. An event whose stand cannot be resolved is still
     * stored, with a null stand.
     */
    private static void setupEvents(Realm realm, @NonNull com.calnevik.endpoint.indooraendpoint.model.Fair fairSdkObj, List<Event> eventList) {
        if (fairSdkObj.getEvents() != null) {
            for (com.calnevik.endpoint.indooraendpoint.model.Event event : fairSdkObj.getEvents()) {
                if (event.getEventDate() == null ||
                        event.getStartTime() == null ||
                        event.getEndTime() == null)
                    continue;

                java.sql.Date eventDate = new java.sql.Date(event.getEventDate().getValue());
                com.calnevik.icci.model.Stand s = convertStand(event.getStand(), fairSdkObj);

                eventList.add(realm.copyToRealmOrUpdate(new Event(event.getEventId(),
                        event.getTitleTr(), event.getTitleEn(), eventDate,
                        event.getStartTime(), event.getEndTime(), event.getEventTypeTr(),
                        event.getEventTypeEn(), event.getInfoTr(), event.getInfoEn(),
                        event.getModeratorTr(), event.getModeratorEn(),
                        event.getOrganizerTr(), event.getOrganizerEn(),
                        event.getSpeakerTr(), event.getSpeakerEn(),
                        event.getLocationTr(), event.getLocationEn(),
                        s, false)));
            }
            Collections.sort(eventList);
        }
    }

    /**
     * Maps a missing stand or a missing room id to 0, otherwise unboxes the stored room id.
     */
    private static long getRoomIdFromStand(com.calnevik.icci.model.Stand s) {
        if (s == null || s.getRoomId() == null)
            return 0;

        return s.getRoomId();
    }

    /**
     * Returns null when the stand, its stand id or its hall id is missing, or when the hall id
     * matches no named hall of the fair. A missing name or number becomes an empty string and a
     * missing room becomes 0. The stand keeps the hall's name rather than its id, e.g. a stand
     * with hall id 3 in a fair whose hall 3 is named "Hall 3" gets "Hall 3". An exception is
     * printed and also yields null.
     */
    @Nullable
    private static com.calnevik.icci.model.Stand convertStand(Stand s, com.calnevik.endpoint.indooraendpoint.model.Fair fairSdkObj) {
        com.calnevik.icci.model.Stand tmp = null;

        if (s == null) return tmp;

        try {
            long standId, hallId;
            {
                Long t = s.getStandId();
                if (t == null) return null;
                standId = t;
            }

            {
                Long t = s.getHallId();
                if (t == null) return null;
                hallId = t;
            }

            String name = s.getName(),
                    standStr = s.getStandNumber();
            long roomId;

            if (name == null) name = "";
            if (standStr == null) standStr = "";

            {
                Long t = s.getRoomId();
                roomId = t == null ? 0 : t;
            }

            com.calnevik.endpoint.indooraendpoint.model.Hall hall = findHallById(fairSdkObj.getHalls(), hallId);
            if (hall == null || hall.getName() == null) return null;

            tmp = new com.calnevik.icci.model.Stand(standId, name, hall.getName(), standStr, roomId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tmp;
    }

    /**
     * Scans the fair's halls and returns the first whose id equals hallId, or null for a missing
     * or empty list or no match.
     */
    @Nullable
    private static com.calnevik.endpoint.indooraendpoint.model.Hall findHallById(List<com.calnevik.endpoint.indooraendpoint.model.Hall> halls, long hallId) {
        if (halls == null || halls.isEmpty()) return null;
        for (com.calnevik.endpoint.indooraendpoint.model.Hall hall : halls) {
            if (hall.getHallId() == hallId) return hall;
        }
        return null;
    }

    /**
     * Flattens the category tree in pre-order into the map, each node before its subcategories.
     * Because put replaces, an id seen twice keeps the later category, e.g. id 7 at top level and
     * again as a subcategory ends up with the subcategory's names.
     */
    private static void setupProductCategoriesMap(List<com.calnevik.endpoint.indooraendpoint.model.ProductCategory> productCategories,
                                                  Map<Long, ProductCategory> productCategoryMap) {
        if (productCategories != null) {
            for (com.calnevik.endpoint.indooraendpoint.model.ProductCategory p : productCategories) {
                ProductCategory productCategory = new ProductCategory(p.getProductCategoryId(), p.getTuyapProductCategoryId(),
                        p.getNameEn(), p.getNameTr(), false);
                productCategoryMap.put(p.getProductCategoryId(), productCategory);

                if (p.getSubProductCategories() != null)
                    setupProductCategoriesMap(p.getSubProductCategories(), productCategoryMap);
            }
        }
    }

    public static void createVCFFile(Context context, BusinessCard businessCard, String fullName) {
        String appName = context.getString(R.string.app_name),
                emailSubjectInit = context.getString(R.string.business_card_email_subject);
        emailSubjectInit = appName + " " + emailSubjectInit;
        emailSubjectInit = emailSubjectInit.replace("@USER", fullName);
        try {
            // getExternalCacheDir returns null when external storage is unavailable, and
            // createTempFile then falls back to the default temporary directory.
            File fileDirectory = context.getExternalCacheDir();

            File file = File.createTempFile(Constant.CONTACT_TEMP_FILE_NAME, Constant.CONTACT_TEMP_FILE_EXT, fileDirectory); // fileDirectory is the directory where our temp file should be stored
            FileOutputStream fos = new FileOutputStream(file);
            OutputStreamWriter osw = new OutputStreamWriter(fos, Charset.forName(Constant.UTF_8_CHARSET));

            // We start writing data to the file
            osw.write(Constant.BEGIN_VCARD + Constant.VCARD_SEPARATOR);
            osw.write(Constant.VCARD_VERSION + Constant.VCARD_SEPARATOR);
            // Missing names are replaced with empty strings on the caller's own card object, so
            // the card passed in is changed by this call.
            if (businessCard.getLastName() == null) {
                businessCard.setLastName("");
            }
            if (businessCard.getFirstName() == null) {
                businessCard.setFirstName("");
            }
            // The structured name line is written as last name, a semicolon, then first name.
            // fullName goes on the next line. The optional fields below are written only when they
            // are non-empty.
            osw.write(Constant.VCARD_LAST_NAME + businessCard.getLastName() + ";" + businessCard.getFirstName() + Constant.VCARD_SEPARATOR);
            osw.write(Constant.VCARD_FIRST_NAME + fullName + Constant.VCARD_SEPARATOR);
            if (businessCard.getCompanyName() != null && !businessCard.getCompanyName().isEmpty()) {
                osw.write(Constant.VCARD_COMPANY + businessCard.getCompanyName() + Constant.VCARD_SEPARATOR);
            }

            if (businessCard.getTitle() != null && !businessCard.getTitle().isEmpty()) {
                osw.write(Constant.VCARD_PROFESSION + businessCard.getTitle() + Constant.VCARD_SEPARATOR);
            }

            if (businessCard.getEmail() != null && !businessCard.getEmail().isEmpty()) {
                osw.write(Constant.VCARD_EMAIL + businessCard.getEmail() + Constant.VCARD_SEPARATOR);
            }

            if (businessCard.getPhoneNumber() != null && !businessCard.getPhoneNumber().isEmpty()) {
                osw.write(Constant.VCARD_PHONENUMBER + businessCard.getPhoneNumber() + Constant.VCARD_SEPARATOR);
            }

            if (businessCard.getAddress() != null && !businessCard.getAddress().isEmpty()) {
                osw.write(Constant.VCARD_ADDRESS + businessCard.getAddress() + Constant.VCARD_SEPARATOR);
            }
            osw.write(Constant.END_VCARD + Constant.VCARD_SEPARATOR);

            // We close the OutputStreamWriter
            osw.close();

            // Share the vCard file through a send intent
            Uri fileUri;

            // From Android N, exposing a file URI to another app throws, so a FileProvider content
            // URI is used. Its authority is the package name plus Constant.PROVIDER_EXT and must
            // match a provider declared by the app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                fileUri = FileProvider.getUriForFile(context, context.getPackageName() + Constant.PROVIDER_EXT, file);
            } else {
                fileUri = Uri.fromFile(file);
            }

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType(Constant.INTENT_TYPE_VCF);
            intent.putExtra(Intent.EXTRA_SUBJECT, emailSubjectInit);
            intent.putExtra(Intent.EXTRA_STREAM, fileUri);
            // No new-task flag is set, so this start needs an Activity context rather than an
            // application context.
            context.startActivity(intent);
            file.deleteOnExit(); // The temp file is deleted when the VM exits
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the screen for a tapped banner from its click action. A URL action needs a non-empty
     * goto URL, the other actions need a target id above 0, and region navigation also needs the
     * fair's map to be ready. Any other case, or an exception, returns null, so callers must check
     * the result before starting it.
     */
    @Nullable
    public static Intent createBannerClickIntent(Context context, Promotion promotion, Fair fair) {
        Intent intent;
        try {
            if (promotion.getPromotionClickAction() == Promotion.PromotionClickAction.GOTOURL && !TextUtils.isEmpty(promotion.getGotoUrl())) {
                intent = new Intent(context, WebviewActivity.class);
                intent.putExtra(Constant.URL_TAG, promotion.getGotoUrl());
                intent.putExtra(Constant.ACTIVITY_TITLE, "");
            } else if (promotion.getPromotionClickAction() == Promotion.PromotionClickAction.GOTOEXHIBITOR && promotion.getTargetId() > 0) {
                intent = new Intent(context, ExhibitorDetailActivity.class);
                intent.putExtra("exhibitorId", promotion.getTargetId());
            } else if (promotion.getPromotionClickAction() == Promotion.PromotionClickAction.GOTOEVENT && promotion.getTargetId() > 0) {
                intent = new Intent(context, EventDetailActivity.class);
                intent.putExtra("eventId", promotion.getTargetId());
            } else if (promotion.getPromotionClickAction() == Promotion.PromotionClickAction.GOTOREGION && promotion.getTargetId() > 0 && fair.isMapReady()) {
                // The map screen gets the fair's venue, the promotion's target id as the region
                // id, and an action string telling it to center on that region.
                intent = new Intent(context, MapViewActivity.class);
                intent.putExtra("venueId", fair.getVenueId());
                intent.putExtra("regionId", promotion.getTargetId());
                intent.putExtra("action", "centerOnRegion");
            } else {
                intent = null;
            }

            return intent;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
