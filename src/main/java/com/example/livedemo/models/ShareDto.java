package com.example.livedemo.models;

/**
 * The share info row: an app name, its link and whether it shows.
 */
public class ShareDto extends CustomWebViewDto {
}
