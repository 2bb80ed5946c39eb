/*
 * Builds one page of a picture viewer: newInstance puts the picture's url into the fragment
 * arguments, and onCreateView makes a plain ImageView, fitted centred, into which Glide loads that
 * url, showing an error picture when loading fails.
 */
package com.lorvilor.app.commom.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.lorvilor.app.R;

/**
 * One page of the picture viewer: the picture at "url", fitted to the screen.
 */
public class ImageFragment extends Fragment {

    public static ImageFragment newInstance(String url) {
        ImageFragment fragment = new ImageFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        // Kept in arguments rather than a field so the url survives the fragment being recreated.
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Glide.with(this) ties the load to this fragment's lifecycle; a null or failing url shows
        // error_picture instead.
        Glide.with(this).load(requireArguments().getString("url")).error(R.mipmap.error_picture).into(imageView);
        return imageView;
    }
}
