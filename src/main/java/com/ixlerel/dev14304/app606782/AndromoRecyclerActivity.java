/*
 * Abstract base for list and grid screens. onCreate finds the R.id.recycler view, picks a layout
 * manager from getLayoutType, adds decorations per getDecorationType, attaches the subclass's
 * adapter, then loads data unless cached data exists and no reload is forced. Subclasses supply
 * every layout and decoration setting through the abstract getters. On re-entry it also postpones
 * the return transition until the list is about to draw.
 */
package com.ixlerel.dev14304.app606782;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

public abstract class AndromoRecyclerActivity extends AndromoActivity {

    protected RecyclerView recyclerView;

    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.Adapter adapter;

    /**
     * 0 selects a linear list, 1 a fixed column grid and 2 an adaptive grid; any other value
     * leaves the RecyclerView without a layout manager.
     */
    protected abstract int getLayoutType();

    protected abstract int getColumnCount();

    protected abstract int getAdaptiveMinSpanCount();

    protected abstract int getAdaptiveMaxSpanCount();

    protected abstract int getAdaptiveItemWidth();

    protected abstract float getAdaptiveMinRatio();

    protected abstract float getAdaptiveMaxRatio();

    protected abstract boolean isAdaptiveStretch();

    /**
     * 1 adds grid spacing and 2 adds dividers; any other value adds no decoration.
     */
    protected abstract int getDecorationType();

    /**
     * @return The spacing between the list items, used by the grid spacing decoration.
     */
    protected abstract float getDecorationSpacing();

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        // transitionPending comes from the superclass. Postponing stops the return transition from
        // running before the RecyclerView has laid out the item views it animates to.
        if(transitionPending) {
            supportPostponeEnterTransition();

            // Resume the transition once the RecyclerView is about to be drawn
            recyclerView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener(){
                @Override
                public boolean onPreDraw(){
                    // The listener removes itself so the transition is resumed once, not on every
                    // later frame; returning true lets this frame draw.
                    recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
                    supportStartPostponedEnterTransition();
                    return true;
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Halts any fling still in progress before the activity goes back.
        if (recyclerView != null)
            recyclerView.stopScroll();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Create RecyclerView
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        // Tells RecyclerView that adapter changes never alter its own size, so it can skip
        // resizing itself when items change.
        recyclerView.setHasFixedSize(true);

        if (getLayoutType() == 1) { // Column grid layout

            // set up the RecyclerView
            layoutManager = new ColumnGridLayoutManager(this, getColumnCount());
            recyclerView.setLayoutManager(layoutManager);

            addSpacingDecoration(recyclerView, getDecorationType(), getDecorationSpacing());

        } else if (getLayoutType() == 2) { // Adaptive grid layout

            // Set up the RecyclerView
            layoutManager = new AdaptiveGridLayoutManager(this,
                    getAdaptiveMinSpanCount(), getAdaptiveMaxSpanCount(),
                    getAdaptiveItemWidth(), getAdaptiveMinRatio(), getAdaptiveMaxRatio(),
                    isAdaptiveStretch());
            recyclerView.setLayoutManager(layoutManager);

            addSpacingDecoration(recyclerView, getDecorationType(), getDecorationSpacing());

        } else if (getLayoutType() == 0) { // Linear list layout

            // Set up the RecyclerView
            layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);

            final RecyclerView rv = recyclerView;
            final LinearLayoutManager llm = (LinearLayoutManager) layoutManager;

            // The linear list honours only type 2, using the platform DividerItemDecoration along
            // the list's orientation; type 1 spacing is not applied here.
            if (getDecorationType() == 2) {
                DividerItemDecoration dividerItemDecoration =
                        new DividerItemDecoration(rv.getContext(), llm.getOrientation());
                rv.addItemDecoration(dividerItemDecoration);
            }
        }

        // Create and set the adapter
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);

        // Load the initial data
        if (!hasCachedData(this) || forceReload) loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() { super.onResume(); }

    /**
     * Used by both grid layouts: type 1 passes the spacing to GridSpacingDecoration, while type 2
     * ignores the spacing and uses ListDividerDecoration.
     */
    private static void addSpacingDecoration(final RecyclerView rv, int decorationType, float decorationSpacing) {
        if (decorationType == 1) { // Add spacing between items
            GridSpacingDecoration itemDecoration = new GridSpacingDecoration(rv.getContext(), decorationSpacing);
            rv.addItemDecoration(itemDecoration);
        } else if (decorationType == 2) {
            RecyclerView.ItemDecoration itemDecoration = new ListDividerDecoration(rv.getContext());
            rv.addItemDecoration(itemDecoration);
        }
    }
    protected abstract RecyclerView.Adapter createAdapter();

}
