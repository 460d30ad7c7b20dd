/*
 * Serializable keyword recommendation result: keywords are grouped into KeywordsWrapper entries,
 * each tagged with an order number, beside separate location and brand keyword lists, a word type
 * and a category id. Lombok generates only getters and setters.
 */
package com.taobao.need.acds.response;

import com.taobao.need.acds.dto.KeywordDTO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class RecommendWordResponse implements Serializable {

	/** serialVersionUID. */
	private static final long serialVersionUID = 3187789551378227661L;
	
	private Integer wordType;
	
	private Long catId;
	
	private List<KeywordsWrapper> wordWrappers;
	
	private List<KeywordDTO> locations;
	
	private List<KeywordDTO> brands;
	
	@Getter
	@Setter
	public static class KeywordsWrapper implements Serializable{
		/** serialVersionUID. */
		private static final long serialVersionUID = 2637589584224835307L;
		private Integer order;
		private List<KeywordDTO> keywords;
		
		/**
		 * Builds a wrapper with the given order and an empty mutable list, so appendKeyword can
		 * add at once.
		 */
		public static KeywordsWrapper newWrapper(Integer order){
			KeywordsWrapper kw = new KeywordsWrapper();
			kw.setOrder(order);
			kw.setKeywords(new ArrayList<KeywordDTO>());
			return kw;
		}
		
		public void appendKeyword(KeywordDTO kw){
			// Creates the list lazily for wrappers made with the no-argument constructor or given
			// null through the setter.
			if(this.keywords==null){
				this.keywords = new ArrayList<KeywordDTO>();
			}
			this.keywords.add(kw);
		}
	}
}
