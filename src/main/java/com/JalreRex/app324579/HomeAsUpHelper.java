/*
 * Decides once per instance whether an activity shows the home-as-up button: yes unless upMode is
 * "none" and the activity has no parent activity name. Later calls return that first answer
 * whatever they pass.
 */
package com.JalreRex.app324579;

import android.app.Activity;

public final class HomeAsUpHelper
{

    public HomeAsUpHelper()
    {
    }

    public final boolean shouldUseHomeAsUp(Activity activity, String upMode)
    {
        if(!initialized)
        {
            homeAsUp = !"none".equals(upMode) || ActionBarHelper.getParentActivityName(activity) != null;
            initialized = true;
        }
        return homeAsUp;
    }

    private boolean initialized;
    private boolean homeAsUp;
}
