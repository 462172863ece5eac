package com.belnerel.ailockphone.ui.goodsDetail.activity;

import androidx.viewpager.widget.ViewPager;

import com.belnerel.ailockphone.R;
import com.belnerel.ailockphone.TestUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailActivityTest {

    @After
    public void closeScreens() {
        TestUtil.closeScreens();
    }

    @Test
    public void showsTheServersGoodsPictures() {
        TestUtil.startServer();
        // Nothing in the app opens this screen; it is started as its caller would.
        GoodsDetailActivity goods = Robolectric.buildActivity(GoodsDetailActivity.class).setup().get();
        assertNotNull(TestUtil.findText(goods.getWindow().getDecorView(), goods.getString(R.string.goods_top_title)));
        ViewPager pager = goods.findViewById(com.alraren.gallery.R.id.viewpager);
        // The stand-in's goods 1 has one picture.
        TestUtil.waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 1);

        TestUtil.click(goods, R.id.common_iv_left);
        assertTrue(goods.isFinishing());
    }
}
