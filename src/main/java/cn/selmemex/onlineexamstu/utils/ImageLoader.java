/*
 * Loads a picture from an address into an ImageView with Glide, showing one drawable while it
 * loads and another if it fails. Each shorter overload fills in what it lacks (error drawable,
 * placeholder, listener) with DEFAULT_RESID or null and passes on, ending in the six-argument
 * form.
 */
package cn.selmemex.onlineexamstu.utils;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import cn.selmemex.onlineexamstu.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;

public class ImageLoader {

    /**
     * Error drawable of every overload that takes none; the three-argument form also uses it as
     * the placeholder.
     */
    public final static int DEFAULT_RESID = R.drawable.refreshing;

    public static void showImageView(Context context, String urlPath,  ImageView iv, @DrawableRes int resIdDefault, @DrawableRes int resIdError, RequestListener listener){
        // Without a listener the request is built the same way, only without listener().
        if(listener == null){
            Glide
                    .with(context)
                    .load(urlPath)
                    .placeholder(resIdDefault).error(resIdError)
                    .into(iv);
        }else{
            Glide
                    .with(context)
                    .load(urlPath)
                    .placeholder(resIdDefault).error(resIdError)
                    .listener(listener)
                    .into(iv);
        }
    }

    public static void showImageView(Context context, String urlPath,  ImageView iv, @DrawableRes int resIdDefault, @DrawableRes int resIdError){
       showImageView(context,urlPath,iv,resIdDefault,resIdError,null);
    }

    /**
     * The error drawable falls back to DEFAULT_RESID; the listener is kept.
     */
    public static void showImageView(Context context, String urlPath,  ImageView iv, @DrawableRes int resDefault, RequestListener listener){
        showImageView(context,urlPath,iv,resDefault,DEFAULT_RESID,listener);
    }

    public static void showImageView(Context context, String urlPath,  ImageView iv, @DrawableRes int resIdDefault){
        showImageView(context,urlPath,iv,resIdDefault,DEFAULT_RESID);
    }

    /**
     * Here placeholder and error drawable are both DEFAULT_RESID, and no listener is attached.
     */
    public static void showImageView(Context context, String urlPath,  ImageView iv){
        showImageView(context,urlPath,iv,DEFAULT_RESID);
    }
}
