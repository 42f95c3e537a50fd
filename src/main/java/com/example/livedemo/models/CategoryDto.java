package com.example.livedemo.models;

/**
 * One drawer entry: a category (id and name, with the share info) or a web-view entry.
 */
public class CategoryDto {

	private String catId, catName;
	private ShareDto shareDto;
	private CustomWebViewDto customWebViewDto;

	public String getCatId() {
		return catId;
	}

	public void setCatId(String catId) {
		this.catId = catId;
	}

	public String getCatName() {
		return catName;
	}

	public void setCatName(String catName) {
		this.catName = catName;
	}

	public void setShareDto(ShareDto shareDto) {
		this.shareDto = shareDto;
	}

	public CustomWebViewDto getCustomWebViewDto() {
		return customWebViewDto;
	}

	public void setCustomWebViewDto(CustomWebViewDto customWebViewDto) {
		this.customWebViewDto = customWebViewDto;
	}
}
