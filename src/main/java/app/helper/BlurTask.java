/*
 * Blurs a bitmap off the main thread with RenderScript's intrinsic blur and puts the result into
 * an ImageView. The constructor creates the RenderScript context. doInBackground scales the
 * source, runs the blur from an input allocation into a same-typed output allocation and copies
 * the pixels back into the scaled bitmap. onPostExecute then shows the result and destroys every
 * RenderScript object that was created, even after a failure.
 */
package app.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.lanlevan.musicplayer.R;

import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class BlurTask extends AsyncTask<Drawable, Integer, Drawable> {
    public Allocation inputAllocation = null;
    public BitmapDrawable blurredDrawable;
    public Context context;
    public ScriptIntrinsicBlur blurScript = null;
    public Bitmap blurredBitmap;
    public RenderScript renderScript = null;
    /**
     * Passed to the blur script as a float; ScriptIntrinsicBlur rejects radii outside the range
     * above 0 up to 25, and that exception ends in the catch below, yielding null.
     */
    public int radius;
    public Allocation outputAllocation = null;
    public ImageView target;
    public Bitmap source;

    public BlurTask(Context context, int radius, Bitmap bitmap, ImageView imageView) {
        this.context = context;
        this.radius = radius;
        this.source = bitmap;
        this.target = imageView;
        this.renderScript = RenderScript.create(context);
    }

    @Override
    public Drawable doInBackground(Drawable[] drawables) {
        Drawable drawable;
        try {
            // Scaled through MusicUtils using the source's own width; a null result or a bitmap
            // with no known config gets the launcher icon instead of a blur.
            this.blurredBitmap = MusicUtils.scaleBitmap(this.source, this.source.getWidth());
            if (this.blurredBitmap == null || this.blurredBitmap.getConfig() == null) {
                drawable = this.context.getDrawable(R.mipmap.ic_launcher);
            } else {
                RenderScript rs = this.renderScript;
                this.blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
                this.inputAllocation = Allocation.createFromBitmap(this.renderScript, this.blurredBitmap, Allocation.MipmapControl.MIPMAP_NONE, 129);
                // Same type as the input, so the blur writes an image of identical size and
                // element layout.
                this.outputAllocation = Allocation.createTyped(this.renderScript, this.inputAllocation.getType());
                this.blurScript.setRadius((float) this.radius);
                this.blurScript.setInput(this.inputAllocation);
                this.blurScript.forEach(this.outputAllocation);
                // Overwrites the scaled bitmap in place, so blurredBitmap and blurredDrawable
                // share the blurred pixels.
                this.outputAllocation.copyTo(this.blurredBitmap);
                BitmapDrawable bitmapDrawable = new BitmapDrawable(this.context.getResources(), this.blurredBitmap);
                this.blurredDrawable = bitmapDrawable;
                drawable = bitmapDrawable;
            }
            return drawable;
        } catch (Throwable th) {
            th.getMessage();
            return null;
        }
    }

    @Override
    public void onPostExecute(Drawable drawable) {
        super.onPostExecute(drawable);
        // A null result keeps whatever image the view already shows.
        if (drawable != null) {
            this.target.setImageDrawable(drawable);
        }
        // Cleanup runs whether or not the blur succeeded; only objects created before a failure
        // are non-null, and any exception while destroying them is logged.
        try {
            if (this.renderScript != null) {
                this.renderScript.destroy();
            }
            if (this.inputAllocation != null) {
                this.inputAllocation.destroy();
            }
            if (this.outputAllocation != null) {
                this.outputAllocation.destroy();
            }
            if (this.blurScript != null) {
                this.blurScript.destroy();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
