/*
 * The ranking page of the "url" extra under the "title" extra: an H5 page, whose entries call the
 * bbs bridge (openRank opens a ranking).
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

public class RankingPageActivity extends H5PageActivity {
}
