/*
 * Image-loading target tied to the main activity, for handing to a Picasso request.
 */
package nl.welnotro.ui.activities;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Only keeps a reference to the activity; its Target methods do nothing.
 */
class MainActivityCallback implements Target
{
   final MainActivity activity;
   
   MainActivityCallback(MainActivity activity)
   {
      this.activity = activity;
   }

   /**
    * Nothing is done with the loaded bitmap or its source here.
    */
   @Override
   public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from)
   {
   }

   @Override
   public void onBitmapFailed(Drawable errorDrawable)
   {
   }

   @Override
   public void onPrepareLoad(Drawable placeHolderDrawable)
   {
   }
}
