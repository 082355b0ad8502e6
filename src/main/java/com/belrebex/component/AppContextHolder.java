package com.belrebex.component;

/** AppContext under the name the card scanner uses. */
public class AppContextHolder extends AppContext {
}
