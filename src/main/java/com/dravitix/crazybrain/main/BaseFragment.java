/*
 * Fragment base class whose only addition is isRecyclable, the same 0-or-1 check that BaseActivity
 * gives activities.
 */
package com.dravitix.crazybrain.main;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment
{

    /**
     * 判断category是否为可回收的类别
     *
     * @param category 0或1时返回true，其他返回false
     */
    public boolean isRecyclable(int category) {

        switch (category) {
            case 0:

                break;
            case 1:

                break;
            default:
                return false;
        }
        return true;
    }

}
