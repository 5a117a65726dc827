/*
 * Declares an empty public class with no fields or methods.
 */
package com.example.hl95.interfaces;

public class DownloadInstall {
}
