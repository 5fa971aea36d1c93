/*
 * Decodes, downscales, caches and converts bitmaps, and resolves image paths. The zoomImage
 * overloads all end in the long-side version. The file and asset variants decode first, delegate,
 * and recycle the decoded source only when a new bitmap comes back, and the saving variant wraps
 * the file variant and writes a JPEG. The only instance state is a path-keyed bitmap cache,
 * reached through the lazily created singleton and used by getBitmapDrawable with addBitmap. Every
 * other method is static.
 */
package cn.selmemex.onlineexamstu.utils;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import cn.selmemex.onlineexamstu.application.App;
import cn.selmemex.onlineexamstu.constant.Constants;
import cn.selmemex.onlineexamstu.utils.file.FileUtil;
import cn.selmemex.onlineexamstu.utils.log.CLog;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * <h2>图片处理工具类</h2>
 *
 */
public class ImageUtil {

	private final static String TAG = "ImageUtil";

	/**
	 * 图片位图缓存容量
	 */
	private final static int BITMAP_CAPLITY = 100;

	/**
	 * Order key of the oldest cached path, the next one to be evicted; m_MaxValueKey is the key
	 * the next insert will take.
	 */
	private int m_MinValueKey = 0;
	private int m_MaxValueKey = 0;

	/**
	 * Path to decoded bitmap; the map below links insertion order keys back to these paths so the
	 * oldest entry can be found.
	 */
	private HashMap<String, Bitmap> m_BitmapHashMap = new HashMap<String, Bitmap>();
	private HashMap<Integer, String> m_BitmapOrderHashMap = new HashMap<Integer, String>();

	/**
	 * First-in first-out cache capped at BITMAP_CAPLITY. When full, the oldest entry is removed
	 * before the new one is stored. For example, after 100 inserts min=0 and max=100;
	 * the 101st insert evicts key 0 and leaves min=1, max=101. Always returns false.
	 */
	private synchronized boolean addBitmap(String strFilePath, Bitmap aBitmap) {
		if (m_BitmapHashMap.size() >= BITMAP_CAPLITY) {
			String strKey = m_BitmapOrderHashMap.get(m_MinValueKey);
			// The evicted bitmap is not recycled: drawables handed out earlier may still draw it.
			m_BitmapHashMap.remove(strKey);
			m_BitmapOrderHashMap.remove(Integer.valueOf(m_MinValueKey));
			m_MinValueKey++;

			CLog.v(TAG, "#image# m_BitmapHashMap.size=" + m_BitmapHashMap.size()
					+ ",m_BitmapOrderHashMap.size=" + m_BitmapOrderHashMap.size());
		}

		m_BitmapHashMap.put(strFilePath, aBitmap);
		m_BitmapOrderHashMap.put(Integer.valueOf(m_MaxValueKey), strFilePath);
		m_MaxValueKey++;

		CLog.v(TAG, "#image# min=" + m_MinValueKey + ",max=" + m_MaxValueKey);

		return false;
	}

	/**
	 * 取指定的图片文件（带缓存），转换成BitmapDrawable
	 *
	 * @param strFilePath
	 *            图片文件
	 * @return
	 */
	public synchronized BitmapDrawable getBitmapDrawable(String strFilePath) {
		Bitmap aBitmap = m_BitmapHashMap.get(strFilePath);
		// On a miss the file is decoded and cached; a failed decode is not cached, so the next
		// call for that path tries again.
		if (null == aBitmap) {
			aBitmap = BitmapFactory.decodeFile(strFilePath);
			if (null != aBitmap) {
				addBitmap(strFilePath, aBitmap);
			}
		}

		// A new drawable is built on every call, even on a cache hit, so repeated calls give
		// distinct drawables sharing one bitmap; after a failed decode it wraps a null bitmap.
		BitmapDrawable imgDrawable = new BitmapDrawable(aBitmap);
		return imgDrawable;
	}

	/**
	 * 将指定图片文件进行缩放,并保存至新路径中
	 *
	 * @param strImgFileName 原图片存储路径
	 * @param nNewWidth 缩放后的宽度像素
	 * @param nNewHeight 缩放后高度像素
	 * @param strNewImgFileName 缩放后新路径名称
	 * @return true 缩放操作成功
	 */
	public static boolean zoomImage(String strImgFileName, int nNewWidth,
			int nNewHeight, String strNewImgFileName) {
		// A null name, or one shorter than three characters, is rejected before any decoding.
		if (null == strNewImgFileName || strNewImgFileName.length() < 3) {
			return false;
		}

		Bitmap zoomBitmap = zoomImage(strImgFileName, nNewWidth, nNewHeight);
		if (null == zoomBitmap) {
			return false;
		}

		try {
			FileOutputStream fos = new FileOutputStream(strNewImgFileName);
			// Written as JPEG at quality 100 whatever the source format; false comes back when
			// decoding fails or the output file cannot be opened.
			zoomBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			CLog.e(TAG, e.toString());
			return false;
		}
		return true;
	}

	/**
	 *
	 * 将指定图片文件进行缩放
	 *
	 * @param strImgFileName 图片路径名称
	 * @param nNewWidth 图片缩放后的目标宽像素大小
	 * @param nNewHeight 图片缩放后的目标高像素大小
	 * @return 文件转换成位图，再缩放后的位图数据
	 */
	public static Bitmap zoomImage(String strImgFileName, int nNewWidth,
			int nNewHeight) {
		Bitmap bitmap = BitmapFactory.decodeFile(strImgFileName);
		if (null != bitmap) {
			Bitmap zoomBitmap = zoomImage(bitmap, nNewWidth, nNewHeight);
			// 未缩放时返回的就是原图，不能回收
			if (zoomBitmap != bitmap) {
				bitmap.recycle();
			}
			return zoomBitmap;
		}

		return null;
	}

	/**
	 * 将APK自带的asset文件夹下指定图片文件进行缩放
	 *
	 * @param context 上下文对象
	 * @param strImgFileNameOfAsset asset文件夹下指定位图文件名
	 * @param nNewWidth 缩放宽度
	 * @param nNewHeight 缩放高度
	 * @return
	 */
	public static Bitmap zoomImage(Context context,
			String strImgFileNameOfAsset,
			int nNewWidth, int nNewHeight) {
		InputStream inputStream;
		try {
			// A missing or unreadable asset raises IOException, which is printed, and the method
			// returns null.
			inputStream = context.getAssets().open(strImgFileNameOfAsset);
			Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
			if (null != bitmap) {
				Bitmap zoomBitmap = zoomImage(bitmap, nNewWidth, nNewHeight);
				// 未缩放时返回的就是原图，不能回收
				if (zoomBitmap != bitmap) {
					bitmap.recycle();
				}
				return zoomBitmap;
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * 对(宽,高)位图进行缩放,根据宽与高,取大像素进行固定比例缩放
	 * <p>
	 * Note:<br>
	 * 本方法将根据以上( 宽,高 )较大的一个值进行缩放；
	 * <br>
	 * <p>
	 *
	 * @param bm
	 *            图片位图
	 * @param nNewWidth
	 *            指定缩放的宽像素
	 * @param nNewHeight
	 *            指定缩放的高像素
	 * @return
	 */
	public static Bitmap zoomImage(Bitmap bm, int nNewWidth, int nNewHeight)
	{
		int nNewLongSide;

		// The larger target wins: 800 by 600 gives a long side of 800, and equal values use the
		// height.
		if (nNewWidth <= nNewHeight)
			nNewLongSide = nNewHeight;
		else
			nNewLongSide = nNewWidth;

		return zoomImage(bm, nNewLongSide);
	}

	/**
	 * 对位图进行缩放，以长边为基准进行缩放
	 *
	 * @param bm
	 *            图片位图
	 * @param nNewLongSide
	 *            新的长边像素值，即宽与高中较大的一个
	 * @return 返回缩放后新的位图
	 */
	public static Bitmap zoomImage(Bitmap bm, int nNewLongSide)
	{
		// The factor is the target over the bitmap's longer side, or over the height when the
		// sides are equal; a 2000x1000 bitmap with target 500 gets 0.25 and becomes 500x250.
		int width = bm.getWidth();
		int height = bm.getHeight();
		float scaleWidth = ((float) nNewLongSide) / width;
		float scaleHeight = ((float) nNewLongSide) / width;

		if (width > height) // 宽大于高则以width为基准
		{
			scaleWidth = ((float) nNewLongSide) / width;
			scaleHeight = ((float) nNewLongSide) / width;
		} else // 高大于宽则以高为基准
		{
			scaleWidth = ((float) nNewLongSide) / height;
			scaleHeight = ((float) nNewLongSide) / height;
		}

		// Only shrinking happens: a factor of 1 or more returns the same bitmap object, which is
		// why callers compare references before recycling.
		if (scaleWidth < 1 && scaleHeight < 1)
		{
			Matrix matrix = new Matrix();
			matrix.postScale(scaleWidth, scaleHeight);

			return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
		}
		else
			return bm;
	}

	/**
	 * 根据 Uri 转化成文件系统中 File 路径名称
	 *
	 * @param uri
	 *            Uri 路径
	 * @return 文件系统中的 File 路径名称
	 */
	public static String getFilePathFromUri(Uri uri) {
		// Queries the MediaStore DATA column for the Uri and takes the value from the first row;
		// with no rows the result is null.
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = App.getContext().getContentResolver().query(uri, proj, null, null, null);
		String filePath = null;
		if (cursor.moveToFirst()) { //游标移动到第一项
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			// 最后根据索引值获取图片路径
			filePath = cursor.getString(column_index);
		}
		//关闭游标
		cursor.close();
		return filePath;
	}

	/**
	 * 单实例生成方法
	 *
	 */
	public static ImageUtil getInstance() {
		// Created on the first call; the private constructor makes this the only way to reach an
		// instance and its cache.
		if (s_ImageUtilInstance == null)
			s_ImageUtilInstance = new ImageUtil();
		return s_ImageUtilInstance;
	}

	public static Bitmap getBitmapFromDrawable(Context context, int resourceId) {
		Resources res = context.getResources();
		Drawable draw = res.getDrawable(resourceId);
		// The resource must be a BitmapDrawable; any other drawable type makes this cast throw
		// ClassCastException.
		BitmapDrawable bd = (BitmapDrawable) draw;
		Bitmap bitmap = bd.getBitmap();
		return bitmap;
	}

	private ImageUtil() {
	}

	private static ImageUtil s_ImageUtilInstance = null;

	/**
	 * 将Bitmap类型图片字节数据
	 *
	 * @param bm
	 *            需要转换的Bitmap图片
	 * @return
	 */
	public static byte[] Bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value has no effect on the output.
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}

	/**
	 * 将byte数据字节缩放为目标宽度的位图
	 *
	 * @param aImage 原始byte数据
	 * @param nWidth 缩放目标宽度
	 *
	 * @return 位图
	 * @throws Exception
	 */
	public static Bitmap zoomByWidth(byte[] aImage, int nWidth) throws Exception {
		Bitmap aBitmap = null;
		Log.d(TAG,"width="+nWidth);
		if(null==aImage)
			return null;
		try{
			BitmapFactory.Options opts= new BitmapFactory.Options();
			// The first pass only reads dimensions into opts.outWidth without allocating pixels.
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(aImage, 0, aImage.length, opts);
			opts.inJustDecodeBounds = false;
			int w=opts.outWidth;
			// The sample size is the width ratio rounded up: a 1000-pixel-wide image with nWidth
			// 300 gives ceil(3.33) = 4.
			int be = (int)Math.ceil(((float)w) / nWidth);
			Log.d(TAG,"be="+be+"; size="+ FileUtil.formatSize(aImage.length));
			// Data under 150 KB decodes at full size whatever its width, and a non-positive ratio
			// also falls back to 1.
			if (be <= 0 || aImage.length < 150*1024)
				be = 1;
			byte[] temp = new byte[150*1024];
			opts.inTempStorage = temp;
			// RGB_565 uses two bytes per pixel and drops alpha, half the memory of ARGB_8888.
			opts.inPreferredConfig = Bitmap.Config.RGB_565;
			opts.inPurgeable = true;
			opts.inSampleSize = be;
			opts.inInputShareable = true;
			opts.inJustDecodeBounds = false;
			aBitmap = BitmapFactory.decodeByteArray(aImage, 0, aImage.length,opts );
		}catch(Exception e){
			e.printStackTrace();
			return  null;
		}
		return aBitmap;
	}

	public static String[] getDirAndFileName(String strFullPath) {
		try {
			// Splits at the last slash, so "/a/b.jpg" gives {"/a", "b.jpg"}; a path with no slash,
			// or with only a leading one, returns null, as does null input, whose exception is
			// caught.
			int nIndex = strFullPath.lastIndexOf("/");
			if (nIndex > 0) {
				String strDir = strFullPath.substring(0, nIndex);
				String strFileName = strFullPath.substring(nIndex + 1);

				return new String[] { strDir, strFileName };
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return null;
	}

	public static String getCompressedPath(String strFilePath){
		// The result is the base directory constant followed directly by strFilePath, with no
		// separator added.
		return Constants.BASE_IMAGE_DIR+strFilePath;
	}

}
