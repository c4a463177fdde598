package nl.welnotro.ui.activities;

import com.b.a.bc;

/**
 * Holds a MainActivity reference and declares no methods of its own.
 */
class MainActivityCallback implements bc
{
   final MainActivity activity;
   
   MainActivityCallback(MainActivity activity)
   {
      this.activity = activity;
   }
}
