/*
 * Carries the home screen's data as one bean. It holds one list per section: banners, index
 * categories, tenders, top lines, order items, fileds groups, lifes, merchants, nearby entries and
 * business items. It also holds three link strings and a total count. Every field has a getter and
 * setter pair named in the same snake_case form as the field, with one exception: the my_xiaoqu
 * pair. Field declarations are mixed in among the accessors, so the full set of fields is spread
 * across the class.
 */
package com.dorvalix.communityclient.pojo;

import com.dorvalix.communityclient.model.MyXiaoquBean;
import com.dorvalix.communityclient.model.RightButton;

import java.util.List;

public class HomeBean {

    private List<HomeBanner> banners;
    private List<HomeIndexCategory> index_cate;
    private List<HomeTender> tender;

    public void setTender(List<HomeTender> tender) {
        this.tender = tender;
    }

    public List<HomeTender> getTender() {
        return tender;
    }

    public void setTop_line(List<HomeTopLine> top_line) {
        this.top_line = top_line;
    }

    public List<HomeTopLine> getTop_line() {
        return top_line;
    }


    /**
     * top_line and order_items share the HomeTopLine element type, so both lists hold the same
     * item shape.
     */
    private List<HomeTopLine> top_line;
    private List<HomeTopLine> order_items;
    private List<HomeChoiceGroup> fileds;
    private List<HomeLifes> lifes;
    private List<HomeChoiceBiz> merchants;
    /**
     * nearby and right_buttom are the two lists whose element types come from the model package.
     * The other lists use types from this package.
     */
    private List<MyXiaoquBean> nearby;
    private List<HomeBiz> items;
    /**
     * The total count is kept as a String, so a caller has to parse it before doing arithmetic
     * with it.
     */
    private String total_count;

    /**
     * This accessor pair is named my_xiaoqu, but it reads and writes the xiaoqu_list_link field.
     * No accessor uses the field's own name.
     */
    public String getMy_xiaoqu() {
        return xiaoqu_list_link;
    }

    public void setMy_xiaoqu(String my_xiaoqu) {
        this.xiaoqu_list_link = my_xiaoqu;
    }

    private String xiaoqu_list_link;

    public List<RightButton> getRight_buttom() {
        return right_buttom;
    }

    public void setRight_buttom(List<RightButton> right_buttom) {
        this.right_buttom = right_buttom;
    }

    private List<RightButton> right_buttom;


    public String getHongbao_link() {
        return hongbao_link;
    }

    public void setHongbao_link(String hongbao_link) {
        this.hongbao_link = hongbao_link;
    }

    private String hongbao_link;

    public String getLife_link() {
        return life_link;
    }

    public void setLife_link(String life_link) {
        this.life_link = life_link;
    }

    private String life_link;

    public String getTotal_count() {
        return total_count;
    }

    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }

    /**
     * Getters hand back the stored list itself, not a copy, and return null when the setter was
     * never called.
     */
    public List<HomeBanner> getBanners() {
        return banners;
    }

    public void setBanners(List<HomeBanner> banners) {
        this.banners = banners;
    }

    public List<HomeIndexCategory> getIndex_cate() {
        return index_cate;
    }

    public void setIndex_cate(List<HomeIndexCategory> index_cate) {
        this.index_cate = index_cate;
    }

    public List<HomeTopLine> getOrder_items() {
        return order_items;
    }

    public void setOrder_items(List<HomeTopLine> order_items) {
        this.order_items = order_items;
    }

    public List<HomeChoiceGroup> getFileds() {
        return fileds;
    }

    public void setFileds(List<HomeChoiceGroup> fileds) {
        this.fileds = fileds;
    }

    public List<HomeChoiceBiz> getMerchants() {
        return merchants;
    }

    public void setMerchants(List<HomeChoiceBiz> merchants) {
        this.merchants = merchants;
    }

    public List<MyXiaoquBean> getNearby() {
        return nearby;
    }

    public void setNearby(List<MyXiaoquBean> nearby) {
        this.nearby = nearby;
    }

    public List<HomeLifes> getLifes() {
        return lifes;
    }

    public void setLifes(List<HomeLifes> lifes) {
        this.lifes = lifes;
    }

    public List<HomeBiz> getItems() {
        return items;
    }

    public void setItems(List<HomeBiz> items) {
        this.items = items;
    }



}
