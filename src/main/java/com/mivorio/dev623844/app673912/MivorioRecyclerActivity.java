/*
 * Shows one row for each class name, labelled from the manifest, and on a tap opens that screen
 * through ActivityLauncher. The adapter keeps the array it is given, and every row position
 * indexes into it. The same position serves both for binding the label and for building the
 * component that a tap starts.
 */
package com.mivorio.dev623844.app673912;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Lists the screens named by getActivityClassNames() by their labels and opens the one tapped.
 */
public abstract class MivorioRecyclerActivity extends AppCompatActivity {

    /**
     * Class names relative to the package.
     */
    protected abstract String[] getActivityClassNames();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard_main);
        final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new ColumnGridLayoutManager(this, 1));
        recyclerView.setAdapter(new ScreenAdapter(getActivityClassNames()));
    }

    final class ScreenAdapter extends RecyclerView.Adapter<ScreenAdapter.ScreenHolder> {
        private final String[] classNames;

        ScreenAdapter(String[] classNames) {
            this.classNames = classNames;
        }

        final class ScreenHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            ScreenHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // The position is NO_POSITION when the holder's item is gone or the adapter's data
                // changed before layout. The guard keeps that value out of the array index.
                final int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    // The interstitial's policy decides when the screen opens, so the start may
                    // happen later, once the ad has closed.
                    ActivityLauncher.start(MivorioRecyclerActivity.this,
                            new Intent().setComponent(componentAt(position)));
                }
            }
        }

        private ComponentName componentAt(int position) {
            // Turns the relative name into a full class name. For example, the entry
            // "Gallery104967" becomes the package name, then ".", then "Gallery104967".
            return new ComponentName(MivorioRecyclerActivity.this, getPackageName() + "." + classNames[position]);
        }

        @Override
        public int getItemCount() {
            return classNames.length;
        }

        @Override
        public ScreenHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The platform's one-line row layout supplies the android.R.id.text1 view that
            // onBindViewHolder fills in.
            return new ScreenHolder(LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false));
        }

        @Override
        public void onBindViewHolder(ScreenHolder holder, int position) {
            // The class name is the fallback label, so a screen missing from the manifest still
            // gets a row.
            CharSequence label = classNames[position];
            try {
                final PackageManager packageManager = getPackageManager();
                // getActivityInfo throws NameNotFoundException when the component is not declared
                // in the manifest.
                label = packageManager.getActivityInfo(componentAt(position), 0).loadLabel(packageManager);
            } catch (PackageManager.NameNotFoundException e) {
                // A screen missing from the manifest shows its class name.
            }
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(label);
        }
    }
}
