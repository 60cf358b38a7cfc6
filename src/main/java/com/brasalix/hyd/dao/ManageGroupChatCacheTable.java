/*
 * Declares an empty class with no fields or methods.
 */
package com.brasalix.hyd.dao;

public class ManageGroupChatCacheTable {
}
