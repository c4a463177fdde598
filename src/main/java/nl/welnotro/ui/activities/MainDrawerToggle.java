/*
 * Drawer toggle for the main screen that changes the action bar title as the navigation drawer
 * opens and closes. The title shows the current section when the drawer is closed and the app name
 * when it is open, in white in both cases.
 */
package nl.welnotro.ui.activities;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.view.View;

class MainDrawerToggle extends ActionBarDrawerToggle
{
   final MainActivity activity;
   
   MainDrawerToggle(
         MainActivity activity,
         Activity hostActivity,
         DrawerLayout drawerLayout,
         int drawerImageRes,
         int openDescriptionRes,
         int closeDescriptionRes)
   {
      super(hostActivity, drawerLayout, drawerImageRes, openDescriptionRes, closeDescriptionRes);
      
      this.activity = activity;
   }
   
   @Override
   public void onDrawerClosed(View drawerView)
   {
      // currentTitle is read at close time, so the title shown is whatever the activity holds at
      // that moment.
      activity.getSupportActionBar().setTitle(
            Html.fromHtml("<font color=\"#FFFFFF\">"
                  + String.valueOf(activity.currentTitle) + "</Font>"));
      // Invalidating the options menu makes Android rebuild it, so menu items can follow the
      // drawer state.
      activity.supportInvalidateOptionsMenu();
   }
   
   @Override
   public void onDrawerOpened(View drawerView)
   {
      activity.getSupportActionBar().setTitle(
            Html.fromHtml("<font color=\"#FFFFFF\">"
                  + String.valueOf(activity.getString(activity.appNameRes)) + "</Font>"));
      activity.supportInvalidateOptionsMenu();
   }
}
