/*
 * Shows the JPEG files of the photo directory in a two-column grid and opens a photo when it is
 * tapped. The file list is read once in onCreate into items, and refreshPhotos rescans and
 * replaces it. The adapter is built in onViewCreated but attached to the grid only after the first
 * layout, once the grid width gives the item size. The grid, adapter and ad banner exist only
 * while the view does.
 */
package com.velsavex.corephoto.fragment;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.velsavex.corephoto.ads.AdViewManager;
import com.velsavex.corephoto.R;
import com.velsavex.corephoto.activity.EditorActivity;
import com.velsavex.corephoto.log.Logger;
import com.velsavex.corephoto.support.StorageHelper;
import com.velsavex.corephoto.view.adapter.PhotoGridAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GalleryFragment extends Fragment {
    protected GridView gridView;
    protected BaseAdapter adapter;
    protected List<Object> items;
    private AdViewManager adView;

    /**
     * Lists .jpg files in the photo directory and keeps only non-null ones that still exist;
     * returns an empty list, never null, when the listing gives null.
     */
    private List<File> scanPhotoFiles() {
        List<File> files = new ArrayList<>();
        List<File> scanned = StorageHelper.listFiles(StorageHelper.getInstance().getPhotoDir(), ".jpg");
        if (scanned != null) {
            for (File f : scanned) {
                if (f != null && f.exists())
                    files.add(f);
            }
        }
        return files;
    }

    public void refreshPhotos() {
        List<File> files = scanPhotoFiles();
        // The adapter is null before the view is created and after it is destroyed; items is then
        // left as it was.
        if (adapter != null) {
            // Only a change in the number of files replaces the list. A rescan with the same count
            // but different files leaves items unchanged.
            if (files.size() != items.size()) {
                items.clear();
                items.addAll(files);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Setting the adapter only after its item size is set means the grid first draws cells at
     * their final size.
     */
    protected void applyItemSize(int itemSize) {
        ((PhotoGridAdapter) adapter).setItemSize(itemSize);
        gridView.setAdapter(adapter);
    }

    /**
     * applyItemSize casts the result to PhotoGridAdapter, so an override must still return that
     * type.
     */
    protected BaseAdapter createAdapter() {
        return new PhotoGridAdapter(getActivity(), items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Each cell is rendered from the adapter's entry at that position, cast to File.
                return renderPhotoView(convertView, parent, (File) filesWithAd.get(position));
            }
        };
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        items = new ArrayList<>();
        // Items are filled before any view exists, so the grid has data as soon as the adapter is
        // attached.
        items.addAll(scanPhotoFiles());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_photo_gallery, container, false);
    }

    @Override
    public void onDestroyView() {
        Logger.debug("PhotoGalleryFragment", "onDestroyView()");
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        gridView = null;
        // With adapter null, refreshPhotos does nothing until the view is rebuilt.
        adapter = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        Toolbar toolbar = v.findViewById(R.id.toolbar);
        final EditorActivity activity = (EditorActivity) getActivity();
        activity.setSupportActionBar(toolbar);
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        gridView = v.findViewById(R.id.photo_gv);
        // setNestedScrollingEnabled exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            gridView.setNestedScrollingEnabled(true);
        }
        adapter = createAdapter();

        // Two columns: item size is known only once the grid has been laid out
        gridView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @TargetApi(16)
                    @Override
                    public void onGlobalLayout() {
                        int spaceSize = getResources().getDimensionPixelOffset(R.dimen.gallery_item_space_size);
                        // Grid width minus one gap, split between two columns: a 1000 px grid with
                        // a 20 px gap gives 490 px items.
                        int itemSize = (gridView.getWidth() - spaceSize) / 2;
                        // The listener removes itself so the size is applied only once; below API
                        // 16 the older removal method is the one available.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            gridView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            gridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }

                        applyItemSize(itemSize);
                    }
                });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position is looked up in items and that file is passed to the
                // activity to open.
                activity.goPhoto((File) items.get(position));
            }
        });

        adView = new AdViewManager(getActivity(), R.id.adv_ll);
    }

}
