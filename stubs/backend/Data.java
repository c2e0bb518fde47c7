/*
 * Stand-in for the app's server (its data): the small data set that the stand-in server in this
 * package answers from. Built in code: brands with series, models, prices and parameters,
 * provinces and cities, dealers, news and videos, comments, the points mall's goods.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Data {

    /** A brand: its area (进口, 国产, 合资: where its cars are made) and its country. */
    static final class Brand {
        final String id, name, letter, area, country;
        Brand(String id, String name, String letter, String area, String country) {
            this.id = id; this.name = name; this.letter = letter; this.area = area; this.country = country;
        }
    }

    static final class Series {
        final String id, brandId, maker, name, level, energy;
        final List<Model> models = new ArrayList<>();
        /** Its state (1 on sale, 20 on presale) and whether it is new. */
        int status = 1;
        boolean isNew;
        /** A new-energy series' motor horsepower, electric range (km) and fast and slow charging hours; 0 where it has none. */
        int horsepower, rangeKm;
        double fastCharge, slowCharge;
        /** The series of the same generation to switch to ("" none). */
        String twin = "";
        Series(String id, String brandId, String maker, String name, String level, String energy) {
            this.id = id; this.brandId = brandId; this.maker = maker; this.name = name;
            this.level = level; this.energy = energy;
        }
        double minMsrp() { return models.stream().mapToDouble(m -> m.msrp).min().orElse(0); }
        double maxMsrp() { return models.stream().mapToDouble(m -> m.msrp).max().orElse(0); }
        double minPrice() { return models.stream().mapToDouble(m -> m.msrp - m.cut).min().orElse(0); }
        /** The deepest of its models' cuts. */
        double maxCut() { return models.stream().mapToDouble(m -> m.cut).max().orElse(0); }
        boolean isEnergy() { return !"汽油".equals(energy); }
    }

    static final class Model {
        final String id, seriesId, title, gearbox, displacement;
        final int year;
        /** Prices in 10 000 yuan; cut is the dealers' usual discount. */
        final double msrp, cut;
        final Map<String, String> params = new LinkedHashMap<>();
        /** Its state (1 on sale, 20 on presale, 30 made no more but still sold), whether it is new or no longer sold, and a note on its price. */
        int status = 1;
        boolean isNew, stopBuy;
        String special = "";
        Model(String id, String seriesId, int year, String title, double msrp, double cut, String gearbox, String displacement) {
            this.id = id; this.seriesId = seriesId; this.year = year; this.title = title; this.msrp = msrp;
            this.cut = cut; this.gearbox = gearbox; this.displacement = displacement;
        }
    }

    static final class Dealer {
        final String id, name, brandId, provId, cityId, kind, address, telephone;
        /** Extra discount of this dealer in 10 000 yuan. */
        final double extraCut;
        Dealer(String id, String name, String brandId, String provId, String cityId, String kind, String address, String telephone, double extraCut) {
            this.id = id; this.name = name; this.brandId = brandId; this.provId = provId; this.cityId = cityId;
            this.kind = kind; this.address = address; this.telephone = telephone; this.extraCut = extraCut;
        }
    }

    static final class News {
        final int id;
        final String channel, title, author, date, summary, mediaType, seriesId;
        int pv;
        /** A video's length in seconds. */
        int seconds;
        /** The row it makes in the feeds and a series' news: imageType none, single, multi (three pictures), big, pk or video; view_type news for a 车市号 work shown as news;
         *  the series tab that also lists it (pingce, hangqing; a video's category); for a pk row, its vote. */
        String imageType = "single", viewType = "1", tab = "";
        Pk pk;
        News(int id, String channel, String mediaType, String title, String author, String date, String summary, int pv, String seriesId) {
            this.id = id; this.channel = channel; this.mediaType = mediaType; this.title = title; this.author = author;
            this.date = date; this.summary = summary; this.pv = pv; this.seriesId = seriesId;
        }
    }

    /** A live broadcast about a series: start_live on air, ready_live coming at its time, back_live its replay. */
    static final class Live {
        final int id, pv;
        final String title, state, seriesId, time;
        Live(int id, String title, String state, String seriesId, String time, int pv) {
            this.id = id; this.title = title; this.state = state; this.seriesId = seriesId; this.time = time; this.pv = pv;
        }
    }

    /** A PK vote between two series: the votes each side got. */
    static final class Pk {
        final int id;
        final String title;
        final String[] seriesIds;
        final int[] votes = new int[2];
        Pk(int id, String title, String left, String right) {
            this.id = id; this.title = title; this.seriesIds = new String[]{left, right};
        }
    }

    /** A feed row that is no news, on the first page of its channel: an ad (type 1) for a series, opening the series' page, or a series' picture set (type 2) of a picture class (1 外观, 2 内饰, 3 空间, 4 细节). */
    static final class FeedRow {
        final int id, type, picClass;
        final String channel, title, seriesId;
        FeedRow(int id, int type, String channel, String title, String seriesId, int picClass) {
            this.id = id; this.type = type; this.channel = channel; this.title = title; this.seriesId = seriesId; this.picClass = picClass;
        }
    }

    /** A two-wheeler model: price in yuan, range in km. */
    static final class Bike {
        final String id, seriesId, name, battery;
        final int price, range;
        Bike(String id, String seriesId, String name, int price, String battery, int range) {
            this.id = id; this.seriesId = seriesId; this.name = name; this.price = price; this.battery = battery; this.range = range;
        }
    }

    static final class BikeSeries {
        final String id, brandId, name, type;
        final List<Bike> bikes = new ArrayList<>();
        /** Seat height, length, height, width and ground clearance, in mm. */
        int[] size;
        BikeSeries(String id, String brandId, String name, String type) {
            this.id = id; this.brandId = brandId; this.name = name; this.type = type;
        }
        int minPrice() { return bikes.stream().mapToInt(b -> b.price).min().orElse(0); }
        int maxPrice() { return bikes.stream().mapToInt(b -> b.price).max().orElse(0); }
        int maxRange() { return bikes.stream().mapToInt(b -> b.range).max().orElse(0); }
    }

    /** An owner's review of a model; zans holds who liked it. */
    static final class Review {
        final String id, seriesId, modelId, username, good, bad, date, city, oil;
        final double price, score;
        final java.util.Set<String> zans = java.util.concurrent.ConcurrentHashMap.newKeySet();
        /** A review the app posted: its writer's uid and the form as sent (scores, per-aspect texts, buying month). */
        String uid = "";
        final Map<String, String> form = new LinkedHashMap<>();
        Review(String id, String modelId, String seriesId, String username, double score, double price, String city, String oil, String date, String good, String bad) {
            this.id = id; this.modelId = modelId; this.seriesId = seriesId; this.username = username; this.score = score; this.price = price;
            this.city = city; this.oil = oil; this.date = date; this.good = good; this.bad = bad;
        }
    }

    /** A goods of the points mall: its price in points and how many are left. */
    static final class Goods {
        final String name;
        final int points, stock;
        Goods(String name, int points, int stock) {
            this.name = name; this.points = points; this.stock = stock;
        }
    }

    /** The luxury brands, by id: the 选车 tab's 豪华车 page lists them. */
    final java.util.Set<String> luxuryBrands = java.util.Set.of("4");

    /** A colour a series comes in, outside or inside (interior), and the models offered in it. */
    static final class Colour {
        final int id;
        final String seriesId, name, value;
        final boolean interior;
        final List<String> modelIds;
        Colour(int id, String seriesId, String name, String value, boolean interior, List<String> modelIds) {
            this.id = id; this.seriesId = seriesId; this.name = name; this.value = value; this.interior = interior; this.modelIds = modelIds;
        }
        boolean offeredOn(Model m) { return m.seriesId.equals(seriesId) && (modelIds.isEmpty() || modelIds.contains(m.id)); }
    }

    final List<Colour> colours = new ArrayList<>();
    {
        // Each series' colours; models named after the value: offered on those alone, else on all.
        colour("101", false, "珍珠白", "#F2F2F2"); colour("101", false, "星空蓝", "#1E3A8A", "1002"); colour("101", true, "黑色", "#1F1F1F");
        colour("102", false, "极地白", "#F5F5F5"); colour("102", false, "钛金灰", "#6B7280", "1004"); colour("102", true, "米色", "#D6C7A1");
        colour("103", false, "冰川白", "#F0F4F8"); colour("103", false, "极光绿", "#3F7F5F"); colour("103", true, "灰色", "#4B5563");
        colour("201", false, "铂金白", "#F4F4F4"); colour("201", false, "曜石黑", "#111111", "2002"); colour("201", true, "棕色", "#6B4226");
        colour("202", false, "冰川白", "#F0F4F8"); colour("202", false, "丛林绿", "#4D6B3C"); colour("202", true, "黑色", "#1F1F1F");
        colour("301", false, "雪域白", "#F7F7F7"); colour("301", false, "汉宫红", "#B22222", "3002"); colour("301", true, "黑色", "#1F1F1F");
        colour("302", false, "雪域白", "#F7F7F7"); colour("302", false, "冲浪蓝", "#2B6CB0"); colour("302", true, "灰色", "#4B5563");
        colour("401", false, "矿石白", "#EDEDED"); colour("401", false, "宝石青", "#0F5257", "4002"); colour("401", true, "摩卡棕", "#5C3A21");
        colour("402", false, "矿石白", "#EDEDED"); colour("402", false, "碳黑", "#1A1A1A"); colour("402", true, "象牙白", "#EFE6D2");
        colour("501", false, "天青白", "#F1F5F9"); colour("501", false, "琥珀金", "#B8860B"); colour("501", true, "黑色", "#1F1F1F");
        colour("502", false, "银河白", "#F8FAFC"); colour("502", false, "星夜灰", "#374151"); colour("502", true, "浅灰", "#9CA3AF");
    }

    private void colour(String seriesId, boolean interior, String name, String value, String... modelIds) {
        colours.add(new Colour(colours.size() + 1, seriesId, name, value, interior, List.of(modelIds)));
    }

    final List<Goods> goods = List.of(new Goods("车贴", 5, 100), new Goods("洗车券", 100, 200), new Goods("车载手机支架", 300, 50),
            new Goods("保养代金券200元", 800, 30), new Goods("行车记录仪", 1500, 10));
    final List<Review> reviews = new java.util.concurrent.CopyOnWriteArrayList<>();
    final List<Brand> brands = new ArrayList<>();
    final List<Brand> bikeBrands = new ArrayList<>();
    final List<BikeSeries> bikeSeries = new ArrayList<>();
    final List<Series> series = new ArrayList<>();
    final Map<String, Model> models = new LinkedHashMap<>();
    final Map<String, String> provinces = new LinkedHashMap<>();
    /** City id to {province id, name}. */
    final Map<String, String[]> cities = new LinkedHashMap<>();
    final List<Dealer> dealers = new ArrayList<>();
    final List<News> news = new ArrayList<>();
    final List<Live> lives = new ArrayList<>();
    final List<Pk> pks = List.of(new Pk(51, "10万级家用轿车，你选谁？", "101", "301"));
    private static final String[] AGREEMENT = new String[]{"用户服务协议", "使用资讯、选车、询价和社区服务，即同意遵守本协议：发布的内容由你负责，询价信息只交给你选的经销商。"};
    /** The app's own documents, by the name of their page (aboutus/ys_yhdq.html and so on): a title and its text. */
    final Map<String, String[]> documents = Map.of(
            "ys_yhdq", new String[]{"隐私政策", "你同意后，本服务只收集登录所需的手机号、你所在的城市和你发布的内容，用于登录、按城市报价和展示你的内容；你可在设置中注销账号。"},
            "service_yhdq", AGREEMENT,
            "service_daohang198", AGREEMENT,
            "service", AGREEMENT,
            "know_us_wap_app", new String[]{"关于我们", "汽车资讯、选车、报价和经销商询价服务。"});
    final List<FeedRow> feedRows = List.of(new FeedRow(61, 1, "news", "宝马X5年末购车享限时优惠", "402", 0), new FeedRow(62, 2, "news", "宝马3系 内饰实拍", "401", 2));
    /** The hot patch on offer: its version and the patch file's bytes. */
    final String patchVersion = "1.0.1";
    final byte[] patch = ("patch " + patchVersion).getBytes(java.nio.charset.StandardCharsets.UTF_8);
    /** Followers each author had before the run, by author name; follows made during the run add to them. */
    final Map<String, Integer> authorFans = Map.of("编辑部", 12860, "导购组", 5320, "行情组", 2140, "视频组", 8710,
            "评测组", 6480, "试驾组", 3950, "车主小李", 420, "车主老王", 315);

    Data() {
        brand("1", "大众", "D", "合资", "德国");
        brand("2", "丰田", "F", "合资", "日本");
        brand("3", "比亚迪", "B", "国产", "中国");
        brand("4", "宝马", "B", "进口", "德国");
        brand("5", "吉利", "J", "国产", "中国");

        Series s;
        s = series("101", "1", "上汽大众", "朗逸", "轿车", "汽油");
        model(s, "1001", 2026, "1.5L 自动舒适版", 12.09, 2.0, "自动", "1.5L");
        model(s, "1002", 2026, "1.5L 自动豪华版", 13.89, 2.2, "自动", "1.5L");
        s = series("102", "1", "一汽-大众", "速腾", "轿车", "汽油");
        model(s, "1003", 2026, "280TSI 舒适型", 15.49, 2.5, "双离合", "1.4T");
        model(s, "1004", 2026, "300TSI 旗舰型", 19.59, 3.0, "双离合", "2.0T");
        s = series("103", "1", "上汽大众", "ID.4 X", "SUV", "纯电");
        model(s, "1005", 2026, "纯电长续航版", 20.59, 4.5, "单速", "电动");
        s = series("201", "2", "广汽丰田", "凯美瑞", "轿车", "汽油");
        model(s, "2001", 2026, "2.0G 豪华版", 17.98, 2.8, "CVT", "2.0L");
        model(s, "2002", 2026, "2.5HG 双擎旗舰版", 23.98, 3.0, "E-CVT", "2.5L");
        s = series("202", "2", "一汽丰田", "RAV4荣放", "SUV", "油电混合");
        model(s, "2003", 2026, "2.0L 四驱风尚版", 19.88, 2.5, "CVT", "2.0L");
        s = series("301", "3", "比亚迪汽车", "秦PLUS", "轿车", "插电混动");
        model(s, "3001", 2026, "DM-i 55km 领先型", 9.98, 0.5, "E-CVT", "1.5L");
        model(s, "3002", 2026, "DM-i 120km 卓越型", 12.58, 0.8, "E-CVT", "1.5L");
        s = series("302", "3", "比亚迪汽车", "元PLUS", "SUV", "纯电");
        model(s, "3003", 2026, "430km 尊贵型", 13.58, 1.0, "单速", "电动");
        s = series("401", "4", "华晨宝马", "宝马3系", "轿车", "汽油");
        model(s, "4001", 2026, "325Li M运动套装", 34.99, 6.0, "自动", "2.0T");
        model(s, "4002", 2026, "330Li xDrive M运动曜夜套装", 40.99, 7.0, "自动", "2.0T");
        s = series("402", "4", "宝马(进口)", "宝马X5", "SUV", "汽油");
        model(s, "4003", 2026, "xDrive40Li 尊享型M运动套装", 79.60, 12.0, "自动", "3.0T");
        s = series("501", "5", "吉利汽车", "星越L", "SUV", "汽油");
        model(s, "5001", 2026, "2.0TD 高功版 旗舰型", 17.37, 2.0, "自动", "2.0T");
        s = series("502", "5", "吉利汽车", "银河E5", "SUV", "纯电");
        model(s, "5002", 2026, "530km 星舰版", 13.98, 1.0, "单速", "电动");

        // New energy's facts, the states of some series and models, a generation's twins.
        energy("103", 204, 555, 0.67, 12.5);
        energy("202", 120, 0, 0, 0);
        energy("301", 197, 120, 0.5, 5.5);
        energy("302", 204, 430, 0.5, 7.0);
        energy("502", 218, 530, 0.47, 9.0);
        series("103").status = 20;
        models.get("1005").status = 20;
        series("502").isNew = true;
        models.get("5002").isNew = true;
        models.get("1001").stopBuy = true;
        models.get("2003").status = 30;
        models.get("4003").special = "含厂家限时置换补贴1.5万";
        series("301").twin = "302";
        series("302").twin = "301";

        provinces.put("1", "北京");
        provinces.put("2", "上海");
        // Ids up to 4 are the municipalities, which the app's city picker takes without a city list.
        provinces.put("19", "广东");
        cities.put("101", new String[]{"1", "北京"});
        cities.put("201", new String[]{"2", "上海"});
        cities.put("301", new String[]{"19", "广州"});
        cities.put("302", new String[]{"19", "深圳"});

        int d = 1;
        for (Brand b : brands) {
            for (String cityId : cities.keySet()) {
                String provId = cities.get(cityId)[0];
                String city = cities.get(cityId)[1];
                dealers.add(new Dealer(String.valueOf(d), city + b.name + "4S店", b.id, provId, cityId, "4s",
                        city + "市汽车大道" + d + "号", "400-800-" + (1000 + d), (d % 3) * 0.3));
                d++;
                if (cityId.endsWith("1")) {
                    dealers.add(new Dealer(String.valueOf(d), city + "汽车城综合店", b.id, provId, cityId, "zh",
                            city + "市商贸路" + d + "号", "400-800-" + (1000 + d), (d % 4) * 0.4));
                    d++;
                }
            }
        }

        bikeBrands.add(new Brand("11", "雅迪", "Y", "国产", "中国"));
        bikeBrands.add(new Brand("12", "爱玛", "A", "国产", "中国"));
        bikeBrands.add(new Brand("13", "九号", "J", "国产", "中国"));
        BikeSeries b;
        b = bike("1101", "11", "冠能E9", "电动摩托车", 780, 1890, 1150, 720, 150);
        b.bikes.add(new Bike("110101", b.id, "2026款 72V 石墨烯版", 6999, "石墨烯铅酸", 120));
        b.bikes.add(new Bike("110102", b.id, "2026款 72V 锂电版", 7999, "锂电池", 150));
        b = bike("1102", "11", "DE3", "电动自行车", 760, 1560, 1020, 620, 120);
        b.bikes.add(new Bike("110201", b.id, "2026款 48V 标准版", 2599, "铅酸", 60));
        b = bike("1201", "12", "小蜜豆", "电动自行车", 750, 1520, 1000, 600, 115);
        b.bikes.add(new Bike("120101", b.id, "2026款 48V 锂电版", 2999, "锂电池", 70));
        b = bike("1301", "13", "远航家M95c", "电动摩托车", 790, 1800, 1120, 700, 140);
        b.bikes.add(new Bike("130101", b.id, "2026款 智能版", 5999, "锂电池", 100));
        b.bikes.add(new Bike("130102", b.id, "2026款 长续航版", 6999, "锂电池", 140));

        review("r1", "1001", "车主张", 4.5, 10.2, "北京", "6.1L", "2026-10-02", "省油，空间大", "隔音一般");
        review("r2", "1002", "车主李", 4.0, 11.6, "上海", "6.4L", "2026-09-15", "配置够用", "后排中间凸起");
        review("r3", "3001", "车主王", 4.8, 9.4, "广州", "3.9L", "2026-11-20", "油耗极低", "内饰塑料感");
        review("r4", "4001", "车主赵", 4.6, 29.5, "深圳", "8.2L", "2026-08-30", "操控好", "保养贵");
        review("r5", "5002", "车主钱", 4.3, 12.9, "北京", "14kWh", "2026-11-05", "车机流畅", "冬季续航打折");

        news(1, "news", "news", "朗逸新款上市，售价小幅下调", "编辑部", "2026-12-17", "新款朗逸配置升级。", 5200, "101");
        news(2, "news", "news", "秦PLUS年末优惠汇总", "编辑部", "2026-12-16", "多地经销商推出现金优惠。", 8800, "301");
        news(3, "news", "news", "宝马3系试驾：操控依旧出色", "试驾组", "2026-12-15", "新车底盘调校更扎实。", 3100, "401");
        news(4, "daogou", "news", "15万级SUV怎么选", "导购组", "2026-12-14", "星越L、RAV4荣放、元PLUS对比。", 6400, "501");
        news(5, "daogou", "news", "纯电车冬季续航实测", "评测组", "2026-12-13", "低温下续航衰减对比。", 9900, "302");
        news(6, "video", "video", "凯美瑞双擎静态体验", "视频组", "2026-12-12", "视频看车。", 4300, "201");
        news(7, "video", "video", "银河E5上手视频", "视频组", "2026-12-11", "视频看车。", 2700, "502");
        news(8, "news", "news", "ID.4 X限时优惠活动开启", "编辑部", "2026-12-10", "厂家补贴叠加地方补贴。", 1500, "103");
        news(9, "news", "news", "宝马X5年末终端行情", "行情组", "2026-12-09", "多地优惠超过十万元。", 7100, "402");
        news(10, "daogou", "news", "家用轿车油耗排行", "导购组", "2026-12-08", "实测油耗对比。", 2200, "102");
        news(6).seconds = 205;
        news(7).seconds = 92;
        lives.add(new Live(41, "朗逸新款到店直播看车", "start_live", "101", "2026-12-19 20:00", 3600));
        lives.add(new Live(42, "秦PLUS年末团购直播", "ready_live", "301", "2026-12-22 19:30", 0));
        lives.add(new Live(43, "宝马3系试驾直播回放", "back_live", "401", "2026-12-15 20:00", 15800));
        news(31, "cheshihao_recommend", "cheshihao_news", "车主说：朗逸开了三年的真实感受", "车主小李", "2026-11-20", "保养花费与油耗记录。", 900, "101");
        news(32, "cheshihao_recommend", "cheshihao_news", "车主说：秦PLUS冬天怎么充电", "车主老王", "2026-11-18", "家充与快充的取舍。", 800, "301");
        // Kinds of rows in the feeds and a series' news, and the series' tabs.
        news(8).imageType = "none";
        news(2).tab = "hangqing";
        news(3).tab = "pingce";
        news(3).imageType = "big";
        news(5).tab = "pingce";
        news(5).imageType = "multi";
        news(9).tab = "hangqing";
        news(9).imageType = "none";
        news(4).imageType = "pk";
        news(4).pk = new Pk(4, news(4).title, "501", "202");
        news(6).imageType = "video";
        news(7).imageType = "video";
        news(6).tab = "静态体验";
        news(7).tab = "上手试驾";
        news(33, "cheshihao_recommend", "cheshihao_video", "车主说：星越L一年用车小结", "车主小李", "2026-11-16", "一年两万公里的花费。", 600, "501");
        news(32).viewType = news(33).viewType = "news";
        news(33).imageType = "video";
        news(33).seconds = 318;
        // The other 车市号 kinds of the newest rows: a work with no picture, a three-picture one (shown as news or not) and a video not shown as news.
        news(34, "cheshihao_recommend", "cheshihao_news", "车主说：朗逸保养清单", "车主老王", "2026-11-14", "五次保养的项目与花费。", 500, "101");
        news(35, "cheshihao_recommend", "cheshihao_news", "车主说：秦PLUS提车作业", "车主小李", "2026-11-12", "提车当天的检查清单。", 450, "301");
        news(36, "cheshihao_recommend", "cheshihao_news", "车主说：星越L自驾川西", "车主老王", "2026-11-10", "高原上的油耗与动力。", 420, "501");
        news(37, "cheshihao_recommend", "cheshihao_video", "车主说：朗逸冬季冷启动", "车主小李", "2026-11-08", "零下十度的早晨。", 380, "101");
        news(34).imageType = "none";
        news(35).imageType = news(36).imageType = "multi";
        news(36).viewType = "news";
        news(37).imageType = "video";
        news(37).seconds = 146;
    }

    private BikeSeries bike(String id, String brandId, String name, String type, int... size) {
        BikeSeries b = new BikeSeries(id, brandId, name, type);
        b.size = size;
        bikeSeries.add(b);
        return b;
    }

    BikeSeries bikeSeries(String id) {
        for (BikeSeries b : bikeSeries) if (b.id.equals(id)) return b;
        return null;
    }

    private void energy(String seriesId, int horsepower, int rangeKm, double fastCharge, double slowCharge) {
        Series s = series(seriesId);
        s.horsepower = horsepower; s.rangeKm = rangeKm; s.fastCharge = fastCharge; s.slowCharge = slowCharge;
    }

    private void review(String id, String modelId, String username, double score, double price, String city, String oil, String date, String good, String bad) {
        reviews.add(new Review(id, modelId, models.get(modelId).seriesId, username, score, price, city, oil, date, good, bad));
    }

    private void brand(String id, String name, String letter, String area, String country) {
        brands.add(new Brand(id, name, letter, area, country));
    }

    private Series series(String id, String brandId, String maker, String name, String level, String energy) {
        Series s = new Series(id, brandId, maker, name, level, energy);
        series.add(s);
        return s;
    }

    private void model(Series s, String id, int year, String title, double msrp, double cut, String gearbox, String displacement) {
        Model m = new Model(id, s.id, year, year + "款 " + title, msrp, cut, gearbox, displacement);
        m.params.put("厂商指导价", fmt(msrp) + "万");
        m.params.put("级别", s.level);
        m.params.put("能源类型", s.energy);
        m.params.put("排量", displacement);
        m.params.put("变速箱", gearbox);
        s.models.add(m);
        models.put(id, m);
    }

    private void news(int id, String channel, String mediaType, String title, String author, String date, String summary, int pv, String seriesId) {
        news.add(new News(id, channel, mediaType, title, author, date, summary, pv, seriesId));
    }

    Brand brand(String id) {
        for (Brand b : brands) if (b.id.equals(id)) return b;
        return null;
    }

    Series series(String id) {
        for (Series s : series) if (s.id.equals(id)) return s;
        return null;
    }

    News news(int id) {
        for (News n : news) if (n.id == id) return n;
        return null;
    }

    /** Longitude and latitude of a city's centre. */
    double[] cityCentre(String cityId) {
        switch (cityId) {
            case "101": return new double[]{116.40, 39.90};
            case "201": return new double[]{121.47, 31.23};
            case "301": return new double[]{113.26, 23.13};
            default: return new double[]{114.06, 22.54};
        }
    }

    /** A dealer's place: its city's centre moved a little by its id. */
    double[] where(Dealer d) {
        double[] c = cityCentre(d.cityId);
        int n = Integer.parseInt(d.id);
        return new double[]{c[0] + (n % 7 - 3) * 0.02, c[1] + (n % 5 - 2) * 0.02};
    }

    String provinceLetter(String provId) {
        switch (provId) {
            case "1": return "B";
            case "2": return "S";
            default: return "G";
        }
    }

    static String fmt(double v) {
        return String.format(java.util.Locale.ROOT, "%.2f", v);
    }
}
