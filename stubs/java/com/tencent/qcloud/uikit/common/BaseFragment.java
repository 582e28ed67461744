// Stand-in for the Tencent IM UI kit (TUIKit, com.tencent.qcloud.uikit): the kit is built on the Tencent IM SDK,
// whose native library and cloud do not exist here; it works on top of the in-process IM SDK stand-in.
package com.tencent.qcloud.uikit.common;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

/** A fragment that opens the next one on the back stack and goes back by popping it. */
public class BaseFragment extends Fragment {

    /** Opens fragment in this fragment's container. */
    public void forward(Fragment fragment, boolean hide) {
        forward(getId(), fragment, null, hide);
    }

    /** Opens fragment in the container viewId; hide keeps this one under it, else it is replaced. */
    public void forward(int viewId, Fragment fragment, String name, boolean hide) {
        FragmentTransaction trans = getFragmentManager().beginTransaction();
        if (hide) {
            trans.hide(this);
            trans.add(viewId, fragment, name);
        } else {
            trans.replace(viewId, fragment, name);
        }
        trans.addToBackStack(name);
        trans.commitAllowingStateLoss();
    }

    public void backward() {
        getFragmentManager().popBackStack();
    }

    /** Closes the hosting activity. */
    public void finshActivity() {
        getActivity().finish();
    }
}
