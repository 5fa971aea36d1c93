/*
 * Empty class with no fields, methods or behavior.
 */
package cn.selmemex.onlineexamstu.utils;

public class ImageLoaderFresco {
}
