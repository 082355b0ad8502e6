package com.belrebex.base.core;

import android.os.Bundle;

import java.lang.reflect.Method;

import de.greenrobot.event.EventBus;

/**
 * A fragment that inflates its own view; see BaseFragment. Its title is its host's title. One
 * that has onEvent* methods is subscribed to the EventBus from its creation to its destruction.
 */
public class MBaseFragment extends BaseFragment {

    public void setTitleText(String title) {
        if (getActivity() != null) {
            getActivity().setTitle(title);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (Method method : getClass().getMethods()) {
            if (method.getName().startsWith("onEvent") && !EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
