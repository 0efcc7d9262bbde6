/*
 * Makes profile pictures and sets them on an ImageView in three ways: initials drawn on a coloured
 * circle, a download from a URL on a new thread, or an image the user picked.
 * createImagePickerIntent opens the picker, getImageUri takes the chosen URI from the result, and
 * loadPictureFromUri shows it. When a stream fails, the error is logged and the ImageView keeps
 * its old image.
 */
package com.solrerio;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.misfit.frameworks.common.log.MFLogger;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * The profile picture: loaded from its URL or a picked image, or drawn from the user's initials.
 */
public final class ProfilePictureUtils {
    public static final String TAG = ProfilePictureUtils.class.getSimpleName();

    private ProfilePictureUtils() {
    }

    /** A circle in the background colour with the name's initials (up to two) in the given font. */
    public static void loadNamePicture(Context context, String name, int textColorRes, int textSizeDimen, int fontStringRes,
                                       int sizeDimen, int backgroundColorRes, ImageView target) {
        Resources res = context.getResources();
        // The bitmap is square, so a radius of size/2 at its centre fills it edge to edge.
        int size = res.getDimensionPixelSize(sizeDimen);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(ContextCompat.getColor(context, backgroundColorRes));
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        StringBuilder initials = new StringBuilder();
        // Splits on runs of whitespace, and only the first two words count: "anna maria lee" gives
        // "AM". An empty name splits into one empty string, which is skipped, so no initials are
        // drawn.
        for (String word : name.trim().split("\\s+")) {
            if (!word.isEmpty() && initials.length() < 2) {
                initials.append(Character.toUpperCase(word.charAt(0)));
            }
        }
        paint.setColor(ContextCompat.getColor(context, textColorRes));
        paint.setTextSize(res.getDimension(textSizeDimen));
        paint.setTextAlign(Paint.Align.CENTER);
        // The string resource holds an asset path, and the typeface is loaded again on every call.
        paint.setTypeface(Typeface.createFromAsset(context.getAssets(), context.getString(fontStringRes)));
        // ascent is negative, so subtracting (descent + ascent) / 2 lowers the baseline to centre
        // the glyphs. With ascent -30 and descent 8, the baseline sits 11 px below the centre.
        canvas.drawText(initials.toString(), size / 2f, size / 2f - (paint.descent() + paint.ascent()) / 2, paint);
        target.setImageBitmap(bitmap);
    }

    /** Downloads the picture on a worker thread and shows it on the main thread. */
    public static void loadPictureFromUrl(Context context, final String url, final ImageView target) {
        // The download runs on its own thread, off the main thread. The ImageView is only touched
        // from the main looper, through the Handler post.
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                final Bitmap bitmap = BitmapFactory.decodeStream(in);
                // decodeStream returns null for data it cannot decode, and then nothing is shown.
                if (bitmap != null) {
                    new Handler(Looper.getMainLooper()).post(() -> target.setImageBitmap(bitmap));
                }
            } catch (IOException e) {
                MFLogger.e(TAG, "loadPictureFromUrl " + url + ": " + e);
            }
        }).start();
    }

    public static Intent createImagePickerIntent(Context context) {
        return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
    }

    public static Uri getImageUri(Intent data, Context context) {
        // The picker returns the chosen content's URI as the result Intent's data.
        return data.getData();
    }

    /** Shows the picked image scaled to width x height. */
    public static void loadPictureFromUri(BaseActivity activity, ImageView target, Uri uri, int width, int height) {
        // Reads and decodes on the calling thread.
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap != null) {
                // Scales to exactly width by height, whatever the source's aspect ratio, with
                // filtering on.
                target.setImageBitmap(Bitmap.createScaledBitmap(bitmap, width, height, true));
            }
        } catch (IOException e) {
            MFLogger.e(TAG, "loadPictureFromUri " + uri + ": " + e);
        }
    }
}
