/*
 * Stores Album folders: bulk insert, delete every row, and read all back.
 */
package com.sellevo.dnartdroid.db.dao;

import com.sellevo.dnartdroid.element.Album;

import java.util.List;

public interface FaveFolderDao {

    void insertAll(Album... folders);

    void deleteAll();

    List<Album> getFaveFolders();

}
