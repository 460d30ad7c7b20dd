/*
 * Declares the search data source: a first page of results for a keyword and further pages for it,
 * each emitted as a Boolean paired with the search response, with an optional query id.
 */
package com.taobao.android.need.search.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Pair;

import com.taobao.need.acds.response.NeedSearchResponse;

import rx.Observable;

public interface ISearchStore {

    /**
     * get search request
     */
    Observable<Pair<Boolean, NeedSearchResponse>> getSearchResults(@NonNull
    String keyword, @Nullable
    Long queryId);

    /**
     * get more response
     */
    Observable<Pair<Boolean, NeedSearchResponse>> getMoreNeeds(@NonNull
    String keyword, @Nullable
    Long queryId);
}
