/*
 * Bundles four lists, shop of AgentBean, hotpro of FoodsBean, pros of FoodsTypeBean and webMap of
 * ImageInfoBean, each behind a getter and setter that store and return the list reference as is.
 * It does not implement Serializable, unlike ProductBean, SchoolBean and UserBean.
 */
package com.renlavia.bean;

import java.util.List;

public class SHBean {


	private List<AgentBean>  shop;
	private List<FoodsBean>  hotpro;
	private  List<FoodsTypeBean>  pros;
	private  List<ImageInfoBean>  webMap;
	
	public List<AgentBean> getShop() {
		return shop;
	}
	public void setShop(List<AgentBean> shop) {
		this.shop = shop;
	}
	public List<FoodsBean> getHotpro() {
		return hotpro;
	}
	public void setHotpro(List<FoodsBean> hotpro) {
		this.hotpro = hotpro;
	}
	public List<FoodsTypeBean> getPros() {
		return pros;
	}
	public void setPros(List<FoodsTypeBean> pros) {
		this.pros = pros;
	}
	public List<ImageInfoBean> getWebMap() {
		return webMap;
	}
	public void setWebMap(List<ImageInfoBean> webMap) {
		this.webMap = webMap;
	}
	
}
