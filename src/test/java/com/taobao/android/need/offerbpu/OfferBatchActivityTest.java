/*
 * Robolectric tests for the SKU screen, OfferBatchActivity, which a plain host activity opens for
 * result with Colour (Red, Blue) and Size (S) and no existing SKUs. Tapping value tags selects
 * them, a dialog adds new values, and the add-specs button makes one row per combination of the
 * selected values. Each row holds a quantity and a price, batch mode applies one dialog's values
 * to the checked rows, a long-press deletes a row, and save returns the rows through SkuHolder
 * with RESULT_OK. savable advances the looper before reading the save button, because the binding
 * updates it afterwards.
 */
package com.taobao.android.need.offerbpu;

import static com.taobao.android.need.offerbpu.OfferActivityTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.taobao.android.need.R;
import com.taobao.android.need.databinding.ActivityOfferBatchBinding;
import com.taobao.android.need.databinding.OfferBatchPropertyBinding;
import com.taobao.android.need.databinding.OfferBatchSkuBinding;
import com.taobao.android.need.offerbpu.batch.OfferBatchActivity;
import com.taobao.android.need.offerbpu.vm.SkuHolder;
import com.taobao.need.acds.item.dto.PublishPropertyDTO;
import com.taobao.need.acds.item.dto.PublishPropertyValueDTO;
import com.taobao.need.acds.item.dto.PublishSkuDTO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class OfferBatchActivityTest {
    private ActivityController<OfferBatchActivity> controller;
    private OfferBatchActivity activity;
    private ActivityOfferBatchBinding b;

    /**
     * Each value is built with the property's own id as its second argument, which ties it to its
     * property.
     */
    private static PublishPropertyDTO property(int id, String name, String... values) {
        PublishPropertyDTO p = new PublishPropertyDTO();
        p.setName(name);
        p.setPropId(id);
        List<PublishPropertyValueDTO> list = new ArrayList<>();
        for (String v : values) {
            list.add(new PublishPropertyValueDTO(v, id, 0));
        }
        p.setValues(list);
        return p;
    }

    @Before
    public void openFromTheOfferScreen() {
        // A bare Activity is enough to start the SKU screen for result and to capture its intent.
        Activity host = Robolectric.setupActivity(Activity.class);
        OfferBatchActivity.Companion.startForResult(host, "", false,
                new ArrayList<>(Arrays.asList(property(1, "Colour", "Red", "Blue"), property(2, "Size", "S"))),
                new ArrayList<PublishSkuDTO>());
        controller = Robolectric.buildActivity(OfferBatchActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup();
        activity = controller.get();
        // The data-binding root is the first child of the content view.
        b = DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    @After
    public void leave() {
        controller.pause().stop().destroy();
    }

    /**
     * Property rows keep the order they were passed in: 0 is Colour and 1 is Size.
     */
    private OfferBatchPropertyBinding row(int i) {
        return DataBindingUtil.getBinding(b.propertiesLayout.getChildAt(i));
    }

    /**
     * Clicks every tag whose text matches, and does nothing when no tag matches.
     */
    private void tapTag(int row, String name) {
        ViewGroup tags = row(row).propertiesLayout;
        for (int i = 0; i < tags.getChildCount(); i++) {
            if (name.contentEquals(((android.widget.TextView) tags.getChildAt(i)).getText())) {
                tags.getChildAt(i).performClick();
            }
        }
    }

    /**
     * Opens the row's add-value dialog, types the name and confirms; the dialog is returned so the
     * caller can see whether it stayed open.
     */
    private Dialog addValue(int row, String name) {
        row(row).propertyContainer.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_functionality)).setText(name);
        dialog.findViewById(R.id.btn_dialog_positive).performClick();
        return dialog;
    }

    /** Whether the save button takes taps, once the binding has caught up. */
    private boolean savable() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return b.saveText.isClickable();
    }

    /**
     * Waits until at least one row exists, then returns the row bindings in child order.
     */
    private List<OfferBatchSkuBinding> skuRows() {
        idleUntil(() -> b.skuList.getChildCount() > 0);
        List<OfferBatchSkuBinding> rows = new ArrayList<>();
        for (int i = 0; i < b.skuList.getChildCount(); i++) {
            rows.add(DataBindingUtil.<OfferBatchSkuBinding>getBinding(b.skuList.getChildAt(i)));
        }
        return rows;
    }

    @Test
    public void skusAreTheCrossProductAndComeBackPriced() {
        tapTag(0, "Red");
        tapTag(0, "Blue");
        tapTag(1, "S");
        // A new value is accepted and its dialog closes.
        assertFalse(addValue(1, "L").isShowing());
        // A duplicate value keeps the dialog open and shows a toast.
        assertTrue(addValue(1, "S").isShowing());
        assertEquals("这个规格已经添加过啦", ShadowToast.getTextOfLatestToast());
        EditText name = ShadowDialog.getLatestDialog().findViewById(R.id.et_functionality);
        // The name field keeps at most 10 characters: the 14-character input comes back as its
        // first 10.
        name.setText("ExtraLargeSize");
        assertEquals("ExtraLarge", name.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_negative).performClick();

        b.addSpecsText.performClick();
        List<OfferBatchSkuBinding> rows = skuRows();
        // Colours Red and Blue times sizes S and the added L give 2 × 2 = 4 rows.
        assertEquals(4, rows.size());
        for (OfferBatchSkuBinding row : rows) {
            row.titleEdit.setText("5");
            row.priceEdit.setText("30");
        }
        // Saving is allowed only once every row has both a quantity and a price.
        assertTrue(savable());

        // In batch mode, clicking rows 0 and 1 checks them, and the second batch item opens the
        // dialog that applies stock 9 and price 45.5 to them.
        b.batchNowText.performClick();
        rows.get(0).rootLayout.performClick();
        rows.get(1).rootLayout.performClick();
        b.batchingItemSecondText.performClick();
        Dialog set = ShadowDialog.getLatestDialog();
        ((EditText) set.findViewById(R.id.et_inventory)).setText("9");
        ((EditText) set.findViewById(R.id.et_price)).setText("45.5");
        set.findViewById(R.id.btn_dialog_positive).performClick();
        shadowOf(activity).clickMenuItem(R.id.action_batch);

        // Deletes the fourth row after confirmation, leaving 3.
        skuRows().get(3).rootLayout.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive).performClick();
        assertEquals(3, skuRows().size());

        b.saveText.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        @SuppressWarnings("unchecked")
        List<PublishSkuDTO> skus = (List<PublishSkuDTO>) SkuHolder.INSTANCE.getSkus();
        assertEquals(3, skus.size());
        // Rows 0 and 1 carry the batch values, while row 2 keeps its own 30 and 5.
        assertEquals(45.5, skus.get(0).getSkuPrice(), 0);
        assertEquals(9, skus.get(1).getSkuQuantity());
        assertEquals(30.0, skus.get(2).getSkuPrice(), 0);
        assertEquals(5, skus.get(2).getSkuQuantity());
    }

    @Test
    public void aSecondBatchPriceGoesOnlyToTheRowsThenChecked() {
        tapTag(0, "Red");
        tapTag(0, "Blue");
        tapTag(1, "S");
        b.addSpecsText.performClick();
        List<OfferBatchSkuBinding> rows = skuRows();
        // Red and Blue with S alone give 2 rows.
        assertEquals(2, rows.size());
        for (OfferBatchSkuBinding row : rows) {
            row.titleEdit.setText("5");
            row.priceEdit.setText("30");
        }

        b.batchNowText.performClick();
        rows.get(0).rootLayout.performClick();
        b.batchingItemSecondText.performClick();
        Dialog first = ShadowDialog.getLatestDialog();
        ((EditText) first.findViewById(R.id.et_inventory)).setText("9");
        ((EditText) first.findViewById(R.id.et_price)).setText("45.5");
        first.findViewById(R.id.btn_dialog_positive).performClick();

        // The assertions below require row 0 to keep 45.5 and 9 after the second batch, so that
        // batch reaches only row 1.
        rows.get(1).rootLayout.performClick();
        b.batchingItemSecondText.performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        ((EditText) second.findViewById(R.id.et_price)).setText("20");
        second.findViewById(R.id.btn_dialog_positive).performClick();
        shadowOf(activity).clickMenuItem(R.id.action_batch);

        b.saveText.performClick();
        assertTrue(activity.isFinishing());
        @SuppressWarnings("unchecked")
        List<PublishSkuDTO> skus = (List<PublishSkuDTO>) SkuHolder.INSTANCE.getSkus();
        assertEquals(45.5, skus.get(0).getSkuPrice(), 0);
        assertEquals(9, skus.get(0).getSkuQuantity());
        assertEquals(20.0, skus.get(1).getSkuPrice(), 0);
        // Row 1 keeps quantity 5 because the second dialog left stock empty and set only the
        // price.
        assertEquals(5, skus.get(1).getSkuQuantity());
    }

    @Test
    public void rowsNeedPriceAndStockAndPricesAreCapped() {
        tapTag(0, "Red");
        tapTag(0, "Blue");
        tapTag(1, "S");
        b.addSpecsText.performClick();
        List<OfferBatchSkuBinding> rows = skuRows();
        // New rows start with a quantity of 1, so only the missing prices block saving.
        assertEquals("1", rows.get(0).titleEdit.getText().toString());
        assertFalse(savable());

        // A seven-digit price is refused and the field stays empty, as is a price with three
        // decimals.
        rows.get(0).priceEdit.setText("1234567");
        assertEquals("", rows.get(0).priceEdit.getText().toString());
        rows.get(0).priceEdit.setText("12.345");
        assertEquals("", rows.get(0).priceEdit.getText().toString());
        rows.get(0).priceEdit.setText("12.5");
        // Row 0 is priced but row 1 is not, so saving stays off until row 1 gets 8.
        assertFalse(savable());
        rows.get(1).priceEdit.setText("8");
        assertTrue(savable());

        b.batchNowText.performClick();
        rows.get(0).rootLayout.performClick();
        b.batchingItemSecondText.performClick();
        Dialog set = ShadowDialog.getLatestDialog();
        // Confirming with both fields empty shows a toast and keeps the dialog open.
        set.findViewById(R.id.btn_dialog_positive).performClick();
        assertEquals("库存和价格不能都不填写哦~", ShadowToast.getTextOfLatestToast());
        assertTrue(set.isShowing());
    }
}
