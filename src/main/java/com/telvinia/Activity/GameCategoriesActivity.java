package com.telvinia.Activity;

import androidx.appcompat.app.AppCompatActivity;

/** A screen that the app opens; its content is not part of this code. */
public class GameCategoriesActivity extends AppCompatActivity {
}
