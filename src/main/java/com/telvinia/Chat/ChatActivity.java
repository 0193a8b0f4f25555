package com.telvinia.Chat;

import androidx.appcompat.app.AppCompatActivity;

/** A screen that the app opens; its content is not part of this code. */
public class ChatActivity extends AppCompatActivity {
}
