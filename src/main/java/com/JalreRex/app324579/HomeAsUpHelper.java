package com.JalreRex.app324579;

import android.app.Activity;

public final class HomeAsUpHelper
{

    public HomeAsUpHelper()
    {
    }

    /**
     * Decided once per instance. Later calls return the first answer, whatever activity or upMode
     * they pass.
     */
    public final boolean shouldUseHomeAsUp(Activity activity, String upMode)
    {
        if(!initialized)
        {
            (new StringBuilder("shouldUseHomeAsUp called from ")).append(activity).toString();
            boolean flag;
            // True unless upMode is "none" and no parent activity name is found.
            if(!"none".equals(upMode) || ActionBarHelper.getParentActivityName(activity) != null)
                flag = true;
            else
                flag = false;
            homeAsUp = flag;
            initialized = true;
        }
        return homeAsUp;
    }

    private boolean initialized;
    private boolean homeAsUp;
}
