package com.velsavex.corephoto.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velsavex.corephoto.R;

/**
 * A fragment with an ad slot (adv_ll). Its view is handed to initAdv once it is in the activity's
 * window, so that ads can find their container by id.
 */
public abstract class BaseFragment extends Fragment {

    protected abstract void initAdv(View view);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_base, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initAdv(getView());
    }
}
