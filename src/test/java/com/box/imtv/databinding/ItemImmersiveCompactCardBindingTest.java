/*
 * Checks the data-binding classes for the compact card layouts. The main card must show a
 * CardViewModel's title and type and follow later changes to them, and both bindings must hold the
 * views found in their inflated layouts.
 */
package com.box.imtv.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.ixnolin.video.tw.R;

import core.common.app.model.CardViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ItemImmersiveCompactCardBindingTest {

    private static View inflate(int layout) {
        // Inflates without a parent, so the returned view is the layout's own root and can be
        // compared against the binding's fields.
        return LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(layout, null);
    }

    @Test
    public void showsTheViewModelAndFollowsItsChanges() {
        View root = inflate(R.layout.item_immersive_compact_card);
        // A null binding component is passed, so no custom binding adapters are supplied.
        ItemImmersiveCompactCardBindingImpl binding = new ItemImmersiveCompactCardBindingImpl(null, root);
        CardViewModel viewModel = new CardViewModel();
        viewModel.title.set("Night Train");
        viewModel.myListData.set("Movie");
        // Binds through the generic setVariable with id 1 rather than a typed setter.
        binding.setVariable(1, viewModel);
        // Binding updates are posted to the main looper, so it must be idled before the text views
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Night Train", binding.tvTitle.getText().toString());
        assertEquals("Movie", binding.tvVodType.getText().toString());

        // Changing the observable fields after binding must reach the views too, which shows the
        // binding observes them.
        viewModel.title.set("Day Train");
        viewModel.myListData.set("Series");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Day Train", binding.tvTitle.getText().toString());
        assertEquals("Series", binding.tvVodType.getText().toString());
        assertSame(root.findViewById(R.id.iv_poster), binding.ivPoster);
    }

    @Test
    public void backupCardBindsItsThreeViews() {
        View root = inflate(R.layout.item_immersive_compact_card_bak);
        ItemImmersiveCompactCardBakBindingImpl binding = new ItemImmersiveCompactCardBakBindingImpl(null, root);
        // The backup layout's root view itself is the binding's rootLayout.
        assertSame(root, binding.rootLayout);
        assertSame(root.findViewById(R.id.iv_poster), binding.ivPoster);
        assertSame(root.findViewById(R.id.view_mask), binding.viewMask);
        assertSame(root.findViewById(R.id.view_middle), binding.viewMiddle);
    }
}
