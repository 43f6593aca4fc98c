/*
 * Loads the home screen in one call that carries two parameter blocks: command 300010 for the
 * category feed and command 102120 for a first page of followed groups. handleResponse fills feeds
 * from the first reply. From the second, it adds a category of all followed groups at the front of
 * that same list and then sets success. Callers read the result through getFeeds.
 */
package com.zenvoza.platform.data.request;

import android.text.TextUtils;

import com.zenvoza.platform.common.base.ApiRequest;
import com.zenvoza.platform.common.base.BaseRequest;
import com.zenvoza.platform.common.model.Category;
import com.zenvoza.platform.common.model.Favorite;
import com.zenvoza.platform.common.model.Group;
import com.zenvoza.platform.common.model.PageResult;
import com.zenvoza.platform.data.api.ApiConfig;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class HomeFeedRequest extends BaseRequest {

    private ArrayList<Category> feeds;

    public HomeFeedRequest loadHomeData() {
        ArrayList<Hashtable<String, Object>> params = new ArrayList<>();
        Hashtable<String, Object> param = new Hashtable<>();
        param.put("cmd", 300010);
        params.add(param);

        // Fixed query for followed entries: type 3010, page 1, up to 16 items, starting from
        // lastid 0 with flag top.
        Hashtable<String, Object> fParam = new Hashtable<>();
        fParam.put("cmd", 102120);
        fParam.put("type", 3010);
        fParam.put("page", 1);
        fParam.put("pagesize", 16);
        fParam.put("lastid", 0);
        fParam.put("flag", "top");
        params.add(fParam);

        send(new HomeFeedUrl(), params);

        return this;
    }

    @Override
    protected boolean handleResponse(int cmd, String content) {
        // An empty 300010 reply leaves feeds as it was.
        if (cmd == 300010 && !TextUtils.isEmpty(content)) {
            setFeeds(new ArrayList<Category>(Category.parseList(content)));
        } else if (cmd == 102120) {
            PageResult results = PageResult.fromJson(content, Favorite.class);
            List<Favorite> favorites = results.getList();
            List<Group> groups = new ArrayList<>();
            if (favorites != null && favorites.size() != 0) {
                // Each favorite adds its group info in list order; three favorites give three
                // groups in one category.
                for (int i = 0; i < favorites.size(); i++) {
                    groups.add(favorites.get(i).getGroupInfo());
                }
            }


            // With no followed groups no category is added, but success is still set below.
            if (groups != null && groups.size() != 0) {
                /**
                 * 首页拼接关注的板块分类
                 */
                ArrayList<Category> feed = getFeeds();
                if (feed == null) {
                    feed = new ArrayList<Category>();
                }
                Category category = new Category();
                category.setTitle("关注的板块");
                // typeId 1000001 is the value TypedTopicRequest checks to load this category's
                // groups as type 3010 entries with command 102120.
                category.setTypeId(1000001);
                category.setGroups(groups);
                feed.add(0, category);
                setFeeds(feed);
            }

            setSuccess(true);
        }

        // Returns true for every command, including the two handled above.
        return true;
    }

    public ArrayList<Category> getFeeds() {
        return feeds;
    }

    public void setFeeds(ArrayList<Category> feeds) {
        this.feeds = feeds;
    }

    class HomeFeedUrl extends ApiRequest {
        @Override
        public String getBaseUrl() {
            return ApiConfig.getApiUrl();
        }
    }
}
