/*
 * A linked page of the picture depot: the page of the "url" extra, titled by the "title" extra or
 * else by the page.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import com.brarotro.AutoAllDiscounts.ui.base.BaseWebPageActivity;

public class WebViewActivity extends BaseWebPageActivity {
}
