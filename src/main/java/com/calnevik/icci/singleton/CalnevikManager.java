/*
 * Creates a fresh MapView on every getMapViewFragment call instead of reusing a stored one.
 */
package com.calnevik.icci.singleton;

import com.calnevik.mapview.MapView;

import java.util.concurrent.FutureTask;

public class CalnevikManager
{
	private static MapView mapview;
	private static FutureTask<MapView> mapViewFuture;

	public static MapView getMapViewFragment()
	{
		return new MapView();
	}

	public static void preloadData(long delay) {
	}


}
