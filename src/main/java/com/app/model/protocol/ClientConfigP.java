/*
 * Holds the client configuration reply: server domains, three sets of tab menus, the next push
 * context, live support, an online user count and a plugin list, on top of the version data from
 * AuthVersion. Plugins are not loaded when the list is set; a caller must invoke loadPlugins after
 * the object is filled, and that step hands the list to the shared PluginLoader instance.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.AuthVersion;
import com.app.model.protocol.bean.PushContext;
import com.app.model.protocol.bean.TabMenu;
import com.app.plugin.PluginB;
import com.app.plugins.PluginLoader;

import java.util.List;

/**
 * 返回数据配置信息，客户端配置文件
 * 直调用原依赖包的版本控制信息
 */

public class ClientConfigP extends AuthVersion {


    private List<String> domains;
    //首页底部菜单配置
    private List<TabMenu> home_menus;
    //动态列表，顶部tab menu切换
    private List<TabMenu> feed_menus;
    //主页底部菜单配置
    private List<TabMenu> main_menus;
    //下次推送活跃时间
    private PushContext push_context;
    //支持直播功能
    private boolean is_support_live;
    //在线用户数目
    private int user_num;

    /**
     * 拉取插件
     */
    private List<PluginB> plugins;

    /**
     * Skips the loader when plugins is null or empty, so an absent plugins key in the reply causes
     * no load call; otherwise the whole list goes to PluginLoader.getInstance() in one call.
     */
    public void loadPlugins(){
        if(null!=plugins&&plugins.size()!=0) {
            PluginLoader.getInstance().load(plugins);
        }
    }

    public List<PluginB> getPlugins() {
        return plugins;
    }

    /**
     * Replaces the stored list without loading it.
     */
    public void setPlugins(List<PluginB> plugins) {
        this.plugins = plugins;
    }

    public List<String> getDomains() {
        return domains;
    }

    public void setDomains(List<String> domains) {
        this.domains = domains;
    }

    public List<TabMenu> getHome_menus() {
        return home_menus;
    }

    public void setHome_menus(List<TabMenu> home_menus) {
        this.home_menus = home_menus;
    }

    public List<TabMenu> getFeed_menus() {
        return feed_menus;
    }

    public void setFeed_menus(List<TabMenu> feed_menus) {
        this.feed_menus = feed_menus;
    }

    public List<TabMenu> getMain_menus() {
        return main_menus;
    }

    public void setMain_menus(List<TabMenu> main_menus) {
        this.main_menus = main_menus;
    }

    public PushContext getPush_context() {
        return push_context;
    }

    public void setPush_context(PushContext push_context) {
        this.push_context = push_context;
    }

    public boolean isIs_support_live() {
        return is_support_live;
    }

    public void setIs_support_live(boolean is_support_live) {
        this.is_support_live = is_support_live;
    }

    public int getUser_num() {
        return user_num;
    }

    public void setUser_num(int user_num) {
        this.user_num = user_num;
    }
}
