package com.jalnovel.android.main.shell.model;

/**
 * Game state a game may report through notifyGameData; this platform reads none of it.
 */
public class GameData {
}
