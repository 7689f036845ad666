package com.ralneto.activity;

/**
 * 茶馆：与东方论坛同一地址
 */
public class DrinkTeaActivity extends EasternSymposiumActivity {
}
