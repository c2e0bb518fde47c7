/*
 * The ranking page of the "url" extra under the "title" extra.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import com.brarotro.AutoAllDiscounts.ui.base.BaseWebPageActivity;

public class RankingPageActivity extends BaseWebPageActivity {
}
