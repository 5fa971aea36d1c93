/* Stand-in for MPAndroidChart (com.github.mikephil.charting), which the registry does not serve: only the members the app calls. */
package com.github.mikephil.charting.interfaces.dataprovider;

/**
 * The chart that draws line data; handed to an IFillFormatter. The app's formatters read nothing from it.
 */
public interface LineDataProvider {
}
