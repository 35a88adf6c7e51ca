package com.evsanor.iframework;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {
    /**
     * Every helper below needs getActivity() to return a BaseActivity; any other host makes this cast throw
     * ClassCastException.
     */
    private BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    public void showInformation(String info) {
        getBaseActivity().showInformation(info, null, null);
    }

    public void showWarning(String info) {
        getBaseActivity().showWarning(info, null, null);
    }

    public void showProgress() {
        getBaseActivity().showProgress();
    }

    public void hideProgress() {
        getBaseActivity().hideProgress();
    }
}
