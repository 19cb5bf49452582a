// Stands in for Taboola's (shortened) action listener: told the action type and its data.
package com.taboola.android.listeners;

public interface b {
    void a(int action, String data);
}
