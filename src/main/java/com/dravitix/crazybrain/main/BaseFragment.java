package com.dravitix.crazybrain.main;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment
{

    /**
     * 判断categry是否为可回收的类别
     *
     * @param categry 0或1时返回true，其他返回false
     */
    public boolean clear(int categry) {

        switch (categry) {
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
