// Replacement of RxLifecycle's RxAppCompatActivity (the served one is built on the old support library): an androidx AppCompatActivity.
package com.trello.rxlifecycle.components.support;

import androidx.appcompat.app.AppCompatActivity;

public abstract class RxAppCompatActivity extends AppCompatActivity {
}
