package com.dravitix.crazybrain.result;

import java.util.List;

/**
 * Result pairing a list of BookResultEntity items with a list of NewsListResultEntity entries.
 */
public class GuanggaoLanResultEntity {

	private List<BookResultEntity> items ;          //广告栏

	private List<NewsListResultEntity> news ;       //新闻

	public GuanggaoLanResultEntity() {
	}

	/**
	 * Stores the given list references as they are, so later changes to those lists show through
	 * the getters.
	 */
	public GuanggaoLanResultEntity(List<BookResultEntity> items, List<NewsListResultEntity> news) {
		this.items = items;
		this.news = news;
	}

	public List<BookResultEntity> getItems() {
		return items;
	}

	public void setItems(List<BookResultEntity> items) {
		this.items = items;
	}

	public List<NewsListResultEntity> getNews() {
		return news;
	}

	public void setNews(List<NewsListResultEntity> news) {
		this.news = news;
	}
}
