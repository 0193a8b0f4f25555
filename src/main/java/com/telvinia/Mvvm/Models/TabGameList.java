package com.telvinia.Mvvm.Models;

/** An element of a list that the screens pass on; no field of it is read here. */
public class TabGameList {
}
