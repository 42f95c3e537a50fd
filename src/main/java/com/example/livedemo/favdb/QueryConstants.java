/*
 * SQL that creates the sportzCast table, keyed by its integer code, unless it already exists.
 */
package com.example.livedemo.favdb;

public class QueryConstants {

    public static String CREATE_TABLE_FAVOURITES = "CREATE TABLE IF NOT EXISTS  sportzCast(code int,catName varchar(500),PRIMARY KEY(code)) ;";

}
