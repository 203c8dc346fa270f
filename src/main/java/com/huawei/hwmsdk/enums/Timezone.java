package com.huawei.hwmsdk.enums;

/**
 * [cn]时区 [en]Time zone [en]Time zone [tr]Saat dilimi [zh_rTW]時區
 */
public enum Timezone {
    /**
     * [cn]指示default:Mediax默认时区值 [en]Indicates default:Mediax default time zone [tr]Mediax varsayılan saat dilimini
     * gösterir
     */
    TIMEZONE_DEFAULT(0, "Indicates default:Mediax默认时区值"), // [zh_rTW]指示default:Mediax默认时区值
    /**
     * [cn]指示International Date Line West:日界线西 [en]Indicates International Date Line West:International Date
     * Line West [tr]Uluslararası Tarih Çizgisi BAD'ı gösterir:Uluslararası Tarih Çizgisi BAD
     */
    TIMEZONE_INTERDATE_LINE(1, "Indicates International Date Line West:日界线西"), // [zh_rTW]指示International Date Line West:日界线西
    /**
     * [cn]指示Midway Island, Samoa:中途岛，萨摩亚群岛 [en]Indicates Midway Island, Samoa:Midway Island, Sāmoa
     * [tr]Midway Adası, Samoa:Midway Adası, Sāmoa'yı gösterir
     */
    TIMEZONE_MIDWAY_ISLAND(2, "Indicates Midway Island, Samoa:中途岛，萨摩亚群岛"), // [zh_rTW]指示Midway Island, Samoa:中途岛，萨摩亚群岛
    /**
     * [cn]指示Hawaii:夏威夷 [en]Indicates Hawaii:Hawaii [tr]Hawaii'yi gösterir:Hawaii
     */
    TIMEZONE_HAWAII(3, "Indicates Hawaii:夏威夷"), // [zh_rTW]指示Hawaii:夏威夷
    /**
     * [cn]指示Alaska:阿拉斯加 [en]Indicates Alaska:Alaska [tr]Alaska'yı gösterir:Alaska
     */
    TIMEZONE_ALASKA(4, "Indicates Alaska:阿拉斯加"), // [zh_rTW]指示Alaska:阿拉斯加
    /**
     * [cn]指示Pacific Time(US&Canada);Tijuana:太平洋时间(美国和加拿大);蒂华纳 [en]Indicates Pacific
     * Time(US&Canada);Tijuana:Pacific Time(US&Canada);Tijuana [tr]Pasifik Saatini gösterir(ABD ve
     * Kanada);Tijuana:Pasifik Saatini (ABD ve Kanada);Tijuana
     */
    TIMEZONE_PACIFIC_TIME(5, "Indicates Pacific Time(US&Canada);Tijuana:太平洋时间(美国和加拿大);蒂华纳"), // [zh_rTW]指示Pacific
                                                                                                              // Time(US&Canada);Tijuana:太平
                                                                                                              // 洋时间(美国和加拿大);蒂华纳
    /**
     * [cn]指示Arizona:亚利桑那 [en]Indicates Arizona:Arizona [tr]Arizona'yı gösterir:Arizona
     */
    TIMEZONE_ARIZONA(6, "Indicates Arizona:亚利桑那"), // [zh_rTW]指示Arizona:亚利桑那
    /**
     * [cn]指示Mountain Time(US&Canada):山地时间(美国和加拿大) [en]Indicates Mountain Time(US&Canada):Mountain
     * Time(US&Canada) [tr]Dağ Saati(ABD ve Kanada) gösterir:Dağ Saati (ABD ve Kanada)
     */
    TIMEZONE_MOUNTAIN_TIME(7, "Indicates Mountain Time(US&Canada):山地时间(美国和加拿大)"), // [zh_rTW]指示Mountain Time(US&Canada):山地
                                                                                          // 时间(美国和加拿大)
    /**
     * [cn]指示Central America:中美洲 [en]Indicates Central America:Central America [tr]Orta
     * Amerika'yı gösterir:Orta Amerika
     */
    TIMEZONE_CENTRAL_AMERICA(8, "Indicates Central America:中美洲"), // [zh_rTW]指示Central America:中美洲
    /**
     * [cn]指示Central Time(US&Canada):中间时间(美国和加拿大) [en]Indicates Central Time(US&Canada):Central
     * Time(US&Canada) [tr]Merkezi Saat(ABD ve Kanada) gösterir:Merkezi Saat (ABD ve Kanada)
     */
    TIMEZONE_CENTRAL_TIME(9, "Indicates Central Time(US&Canada):中间时间(美国和加拿大)"), // [zh_rTW]指示Central Time(US&Canada):中间时
                                                                                      // 间(美国和加拿大)
    /**
     * [cn]指示Mexico City:墨西哥城 [en]Indicates Mexico City:Mexico City [tr]Mexico City'yi gösterir:Mexico
     * City
     */
    TIMEZONE_MEXICO_CITY(10, "Indicates Mexico City:墨西哥城"), // [zh_rTW]指示Mexico City:墨西哥城
    /**
     * [cn]指示Saskatchewan:萨斯喀彻温 [en]Indicates Saskatchewan:Saskatchewan [tr]Saskatchewan'ı gösterir:
     * Saskatchewan
     */
    TIMEZONE_SASKATCHEWAN(11, "Indicates Saskatchewan:萨斯喀彻温"), // [zh_rTW]指示Saskatchewan:萨斯喀彻温
    /**
     * [cn]指示Bogota, Lima, Quito:波哥大，利马，基多 [en]Indicates Bogota, Lima, Quito:Bogota, Lima, Quito
     * [tr]Bogota, Lima, Quito'yu gösterir:Bogota, Lima, Quito
     */
    TIMEZONE_BOGOTA(12, "Indicates Bogota, Lima, Quito:波哥大，利马，基多"), // [zh_rTW]指示Bogota, Lima, Quito:波哥大，利马，基多
    /**
     * [cn]指示Eastern Time(US&Canada):东部时间(美国和加拿大) [en]Indicates Eastern Time(US&Canada):Eastern
     * Time(US&Canada) [tr]Doğu Saat Dilimi(ABD ve Kanada) gösterir:Doğu Saat Dilimi (ABD ve Kanada)
     */
    TIMEZONE_EASTERN_TIME(13, "Indicates Eastern Time(US&Canada):东部时间(美国和加拿大)"), // [zh_rTW]指示Eastern Time(US&Canada):东部时间(美
                                                                                      // 国和加拿大)
    /**
     * [cn]指示Indiana(East):印第安纳(东部) [en]Indicates Indiana(East):Indiana(East) [tr]Indiana(Doğu)
     * gösterir:Indiana(Doğu)
     */
    TIMEZONE_INDIANA(14, "Indicates Indiana(East):印第安纳(东部)"), // [zh_rTW]指示Indiana(East):印第安纳(东部)
    /**
     * [cn]指示Atlantic time(Canada):大西洋时间(加拿大) [en]Indicates Atlantic time(Canada):Atlantic
     * time(Canada) [tr]Atlantik saatini (Kanada) gösterir:Atlantik saati (Kanada)
     */
    TIMEZONE_ATLANTIC_TIME(15, "Indicates Atlantic time(Canada):大西洋时间(加拿大)"), // [zh_rTW]指示Atlantic time(Canada):大西洋时间
                                                                                 // (加拿大)
    /**
     * [cn]指示Caracas, La Paz:加拉加斯，拉巴斯 [en]Indicates Caracas, La Paz:Caracas, La Paz [tr]Caracas,
     * La Paz gösterir:Caracas, La Paz
     */
    TIMEZONE_CARACAS(16, "Indicates Caracas, La Paz:加拉加斯，拉巴斯"), // [zh_rTW]指示Caracas, La Paz:加拉加斯，拉巴斯
    /**
     * [cn]指示Santiago:圣地亚哥 [en]Indicates Santiago:Santiago [tr]Santiago'yu gösterir:Santiago
     */
    TIMEZONE_SANTIAGO(17, "Indicates Santiago:圣地亚哥"), // [zh_rTW]指示Santiago:圣地亚哥
    /**
     * [cn]指示Newfoundland:纽芬兰 [en]Indicates Newfoundland:Newfoundland [tr]Newfoundland'ı gösterir:
     * Newfoundland
     */
    TIMEZONE_NEWFOUNDLAND(18, "Indicates Newfoundland:纽芬兰"), // [zh_rTW]指示Newfoundland:纽芬兰
    /**
     * [cn]指示Brasilia:巴西利亚 [en]Indicates Brasilia:Brasilia [tr]Brasilia'yı gösterir:Brasilia
     */
    TIMEZONE_BRASILIA(19, "Indicates Brasilia:巴西利亚"), // [zh_rTW]指示Brasilia:巴西利亚
    /**
     * [cn]指示Buenos Aires, Georgetown:布宜诺斯艾利斯，乔治敦 [en]Indicates Buenos Aires,
     * Georgetown:Buenos Aires, Georgetown [tr]Buenos Aires, Georgetown gösterir:Buenos Aires,
     * Georgetown
     */
    TIMEZONE_BUENOS_AIRES(20, "Indicates Buenos Aires, Georgetown:布宜诺斯艾利斯，乔治敦"), // [zh_rTW]指示Buenos Aires,
                                                                                    // Georgetown:布宜诺斯艾利
                                                                                    // 斯，乔治敦
    /**
     * [cn]指示Greenland:格陵兰 [en]Indicates Greenland:Greenland [tr]Grönland'ı gösterir:Grönland
     */
    TIMEZONE_GREENLAND(21, "Indicates Greenland:格陵兰"), // [zh_rTW]指示Greenland:格陵兰
    /**
     * [cn]指示Mid-Atlantic:中大西洋 [en]Indicates Mid-Atlantic:Mid-Atlantic [tr]Orta-Atlantik'i belirtir:
     * Ortaatlantik
     */
    TIMEZONE_MID_ATLANTIC(22, "Indicates Mid-Atlantic:中大西洋"), // [zh_rTW]指示Mid-Atlantic:中大西洋
    /**
     * [cn]指示Azores:亚速尔群岛 [en]Indicates Azores:Azores [tr]Azores'u gösterir:Azores
     */
    TIMEZONE_AZORES(23, "Indicates Azores:亚速尔群岛"), // [zh_rTW]指示Azores:亚速尔群岛
    /**
     * [cn]指示Cape Verde Is:佛得角群岛 [en]Indicates Cape Verde Is:Cape Verde Is [tr]Cape Verde'i
     * gösterir:Cape Verde Is
     */
    TIMEZONE_CAPEVERDE(24, "Indicates Cape Verde Is:佛得角群岛"), // [zh_rTW]指示Cape Verde Is:佛得角群岛
    /**
     * [cn]指示Monrovia:蒙罗维亚 [en]Indicates Monrovia:Monrovia [tr]Monrovia'yı gösterir:Monrovia
     */
    TIMEZONE_MONROVIA(25, "Indicates Monrovia:蒙罗维亚"), // [zh_rTW]指示Monrovia:蒙罗维亚
    /**
     * [cn]指示Greenwich Mean Time:Dublin, Edinburgh, Lisbon, London:格林威治标准时：都柏林，爱丁堡，里斯本，伦敦 [en]
     * Indicates Greenwich Mean Time:Dublin, Edinburgh, Lisbon, London [tr]Greenwich Ortalama Saat: Dublin,
     * Edinburgh, Lisbon, Londra ifade eder
     */
    TIMEZONE_GREENWICH_MEANTIME(26, "Indicates Greenwich Mean Time:Dublin, Edinburgh, Lisbon, London:格林威治标准时：都柏"
            + "林，爱丁堡，里斯本，伦敦"), // [zh_rTW]指示Greenwich Mean Time:Dublin, Edinburgh, Lisbon, London:格林威
                                                 // 治标准时：都柏林，爱丁堡，里斯本，
                                                 // 伦敦
    /**
     * [cn]指示Amsterdam, Berlin, Bern, Rome, Stockholm, Vienna:阿姆斯特丹，柏林，伯尔尼，
     * 罗马，斯德哥尔摩，维也纳 [en]Indicates Amsterdam, Berlin, Bern, Rome, Stockholm, Vienna:Amsterdam,
     * Berlin, Bern, Rome, Stockholm, Vienna [tr]Amsterdam, Berlin, Bern, Rome, Stockholm,
     * Viyana:Amsterdam, Berlin, Bern, Rome, Stockholm, Viyana
     */
    TIMEZONE_AMSTERDAM(27, "Indicates Amsterdam, Berlin, Bern, Rome, Stockholm, Vienna:阿姆斯特丹，柏林，伯尔尼"
            + "，罗马，斯德哥尔摩，维也纳"), // [zh_rTW]指示Amsterdam, Berlin, Bern, Rome, Stockholm, Vienna:阿姆
                                               // 斯特丹，柏林，伯尔尼，罗马，斯德哥尔摩，
                                               // 维也纳
    /**
     * [cn]指示Belgrade, Bratislava, Budapest, Ljubljana, Prague:贝尔格莱德，布拉迪斯拉发，
     * 布达佩斯，卢布尔亚纳，布拉格 [en]Indicates Belgrade, Bratislava, Budapest, Ljubljana,
     * Prague:Belgrade, Bratislava [tr]Belgrad, Bratislava, Budapeşte, Ljubljana,
     * Prag:Belgrad,Bratislava
     */
    TIMEZONE_BELGRADE(28, "Indicates Belgrade, Bratislava, Budapest, Ljubljana, Prague:贝尔格莱德，布拉迪斯拉"
            + "发，布达佩斯，卢布尔亚纳，布拉格"), // [zh_rTW]指示Belgrade, Bratislava, Budapest, Ljubljana, Prague:贝
                                                         // 尔格莱德，布拉迪斯拉发，
                                                         // 布达佩斯，卢布尔亚纳，布拉格
    /**
     * [cn]指示Brussels, Copenhagen, Madrid, Paris:布鲁塞尔，哥本哈根，马德里，巴黎 [en]Indicates Brussels,
     * Copenhagen, Madrid, Paris:Brussels, Copenhagen, Madrid, Paris [tr]Brüksel, Kopenhag, Madrid,
     * Paris:Brüksel, Kopenhag, Madrid, Paris
     */
    TIMEZONE_BRUSSELS(29, "Indicates Brussels, Copenhagen, Madrid, Paris:布鲁塞尔，哥本哈根，马德里，巴黎"), // [zh_rTW]指示Brussels, Copenhagen, Madrid, Paris:布鲁塞尔，哥本哈根，马
                                                                                                       // 德里，巴黎
    /**
     * [cn]指示Sarajevo, Skopje, Sofija, Vilnius, Warsaw, Zagreb:萨拉热窝，斯科普里，
     * 维尔纽斯，索非亚，华沙，萨格勒布 [en]Indicates Sarajevo, Skopje, Sofija, Vilnius, Warsaw, Zagreb:Sarajevo,Skopje, Sofija,
     * Vilnius, Warsaw,Zagreb [tr]Saraybosna, Üsküp, Sofija, Vilnius, Varşova, Zagreb belirtir:Sarajevo,
     * Skopje,Sofija, Vilnius, Varşova, Zagreb
     */
    TIMEZONE_SARAJEVO(30, "Indicates Sarajevo, Skopje, Sofija, Vilnius, Warsaw, Zagreb:萨拉热窝，斯科普里，"
            + "维尔纽斯，索非亚，华沙，萨格勒布"), // [zh_rTW]指示Sarajevo, Skopje, Sofija, Vilnius, Warsaw, Zagreb:萨拉热窝，斯科
                                                          // 普里，维尔纽斯，索非亚，华沙，萨格勒布
    /**
     * [cn]指示West Central Africa:中非西部 [en]Indicates West Central Africa:West Central Africa [tr]West
     * Central Africa: West Central Africa
     */
    TIMEZONE_WESTCENTRAL_AFRICA(31, "Indicates West Central Africa:中非西部"), // [zh_rTW]指示West Central Africa:中非西部
    /**
     * [cn]指示Athens, Istanbul, Minsk:雅典，伊斯坦布尔，明斯克 [en]Indicates Athens, Istanbul, Minsk:Athens,
     * Istanbul, Minsk [tr]Atina, İstanbul, Minsk:Atina, İstanbul, Minsk
     */
    TIMEZONE_ATHENS(32, "Indicates Athens, Istanbul, Minsk:雅典，伊斯坦布尔，明斯克"), // [zh_rTW]指示Athens, Istanbul,
                                                                             // Minsk:雅典，伊斯坦布尔，明斯克
    /**
     * [cn]指示Bucharest:布加勒斯特 [en]Indicates Bucharest:Bucharest [tr]Bukreş'i gösterir:Bukreş
     */
    TIMEZONE_BUCHAREST(33, "Indicates Bucharest:布加勒斯特"), // [zh_rTW]指示Bucharest:布加勒斯特
    /**
     * [cn]指示Cairo:开罗 [en]Indicates Cairo:Cairo [tr]Kahire'yi gösterir:Kahire
     */
    TIMEZONE_CAIRO(34, "Indicates Cairo:开罗"), // [zh_rTW]指示Cairo:开罗
    /**
     * [cn]指示Harare, Pretoria:哈拉雷，比勒陀利亚 [en]Indicates Harare, Pretoria:Harare, Pretoria [tr]
     * Harare, Pretoria:Harare, Pretoria
     */
    TIMEZONE_HARARE(35, "Indicates Harare, Pretoria:哈拉雷，比勒陀利亚"), // [zh_rTW]指示Harare, Pretoria:哈拉雷，比勒陀利亚
    /**
     * [cn]指示Helsinki, Riga, Tallinn:赫尔辛基，里加，塔林 [en]Indicates Helsinki, Riga, Tallinn:Helsinki, Riga,
     * Tallinn [tr]Helsinki, Riga, Tallinn belirtir:Helsinki, Riga, Tallinn
     */
    TIMEZONE_HELSINKI(36, "Indicates Helsinki, Riga, Tallinn:赫尔辛基，里加，塔林"), // [zh_rTW]指示Helsinki, Riga, Tallinn:
                                                                             // 赫尔辛基，里加，塔林
    /**
     * [cn]指示Jerusalem:耶路撒冷 [en]Indicates Jerusalem:Jerusalem [tr]Kudüs'ü gösterir:Kudüs
     */
    TIMEZONE_JERUSALEM(37, "Indicates Jerusalem:耶路撒冷"), // [zh_rTW]指示Jerusalem:耶路撒冷
    /**
     * [cn]指示Baghdad:巴格达 [en]Indicates Baghdad:Baghdad [tr]Bağdad'ı gösterir:Bağdad
     */
    TIMEZONE_BAGHDAD(38, "Indicates Baghdad:巴格达"), // [zh_rTW]指示Baghdad:巴格达
    /**
     * [cn]指示Kuwait, Riyadh:科威特，利雅得 [en]Indicates Kuwait, Riyadh:Kuwait, Riyadh [tr]Kuveyt,
     * Riyad gösterir:Kuveyt, Riyad
     */
    TIMEZONE_KUWAIT(39, "Indicates Kuwait, Riyadh:科威特，利雅得"), // [zh_rTW]指示Kuwait, Riyadh:科威特，利雅得
    /**
     * [cn]指示Moscow, St. Petersburg, Volgograd:莫斯科，圣彼得堡，喀山，伏尔加格勒 [en]Indicates Moscow, St.
     * Petersburg, Volgograd:Moscow, St. Petersburg, Volgograd [tr]Moskova, St. Petersburg,
     * Volgograd gösterir:Moskova, St. Petersburg, Volgograd
     */
    TIMEZONE_MOSCOW(40, "Indicates Moscow, St. Petersburg, Volgograd:莫斯科，圣彼得堡，喀山，伏尔加格勒"), // [zh_rTW]指示
                                                                                                         // Moscow,
                                                                                                         // St.
                                                                                                         // Petersburg,
                                                                                                         // Volgograd:莫斯科，
                                                                                                         // 圣彼得堡，喀
                                                                                                         // 山，伏尔加格勒
    /**
     * [cn]指示Nairobi:内罗毕 [en]Indicates Nairobi:Nairobi [tr]Nairobi'yi gösterir:Nairobi
     */
    TIMEZONE_NAIROBI(41, "Indicates Nairobi:内罗毕"), // [zh_rTW]指示Nairobi:内罗毕
    /**
     * [cn]指示Tehran:德黑兰 [en]Indicates Tehran:Tehran [tr]Tahran'ı gösterir:Tahran
     */
    TIMEZONE_TEHRAN(42, "Indicates Tehran:德黑兰"), // [zh_rTW]指示Tehran:德黑兰
    /**
     * [cn]指示Abu Dhabi, Muscat:阿布扎比，马斯喀特 [en]Indicates Abu Dhabi, Muscat:Abu Dhabi, Muscat [tr]Abu
     * Dabi, Muscat belirtir:Abu Dabi, Muscat
     */
    TIMEZONE_ABU_DHABI(43, "Indicates Abu Dhabi, Muscat:阿布扎比，马斯喀特"), // [zh_rTW]指示Abu Dhabi, Muscat:阿布扎比，马斯喀特
    /**
     * [cn]指示Tbilisi, Yerevan:第比利斯，埃里温 [en]Indicates Tbilisi, Yerevan:Tbilisi, Yerevan [tr]Tbilisi,
     * Yerevan gösterir:Tiflis, Erivan
     */
    TIMEZONE_TBILISI(44, "Indicates Tbilisi, Yerevan:第比利斯，埃里温"), // [zh_rTW]指示Tbilisi, Yerevan:第比利斯，埃里温
    /**
     * [cn]指示Kabul:喀布尔 [en]Indicates Kabul:Kabul [tr]Kabil'i gösterir:Kabil
     */
    TIMEZONE_KABUL(45, "Indicates Kabul:喀布尔"), // [zh_rTW]指示Kabul:喀布尔
    /**
     * [cn]指示Ekaterinburg:叶卡捷琳堡 [en]Indicates Ekaterinburg:Ekaterinburg [tr]Ekaterinburg gösterir:
     * Ekaterinburg
     */
    TIMEZONE_EKATERINBURG(46, "Indicates Ekaterinburg:叶卡捷琳堡"), // [zh_rTW]指示Ekaterinburg:叶卡捷琳堡
    /**
     * [cn]指示Islamabad, Karachi, Tashkent:伊斯兰堡，卡拉奇，塔什干 [en]Indicates Islamabad, Karachi,
     * Tashkent:Islamabad, Karachi, Tashkent [tr]Tashkent gösterir:Islamabad,Karachi,Tashkent
     */
    TIMEZONE_ISLAMABAD(47, "Indicates Islamabad, Karachi, Tashkent:伊斯兰堡，卡拉奇，塔什干"), // [zh_rTW]指示Islamabad,
                                                                                        // Karachi, Tashkent:伊斯
                                                                                        // 兰堡，卡拉奇，塔什干
    /**
     * [cn]指示Calcutta, Chennai, Mumbai, New Delhi:加尔各答，马德拉斯，孟买，新德里 [en]Indicates Calcutta,
     * Chennai, Mumbai, New Delhi:Calcutta, Chennai, Mumbai, New Delhi [tr]Kalküta, Chennai, Mumbai,
     * Yeni Delhi gösterir:Kalküta, Madras, Bombay, Yeni Delhi
     */
    TIMEZONE_CALCUTTA(48, "Indicates Calcutta, Chennai, Mumbai, New Delhi:加尔各答，马德拉斯，孟买，新德里"), // [zh_rTW]指示
                                                                                                        // Calcutta,
                                                                                                        // Chennai,
                                                                                                        // Mumbai,
                                                                                                        // New
                                                                                                        // Delhi:
                                                                                                        // 加尔各答，马德拉
                                                                                                        // 斯，
                                                                                                        // 孟买，新德里
    /**
     * [cn]指示Kathmandu:加德满都 [en]Indicates Kathmandu:Kathmandu [tr]Katmandu'yu gösterir:Katmandu
     */
    TIMEZONE_KATHMANDU(49, "Indicates Kathmandu:加德满都"), // [zh_rTW]指示Kathmandu:加德满都
    /**
     * [cn]指示Almaty:阿拉木图 [en]Indicates Almaty:Almaty [tr]Almaty'yi gösterir:Almatı
     */
    TIMEZONE_ALMATY(50, "Indicates Almaty:阿拉木图"), // [zh_rTW]指示Almaty:阿拉木图
    /**
     * [cn]指示Astana, Dhaka:阿斯塔纳，达卡 [en]Indicates Astana, Dhaka:Astana, Dhaka [tr]Astana, Dhaka
     * belirtir:Astana, Dhaka
     */
    TIMEZONE_ASTANA(51, "Indicates Astana, Dhaka:阿斯塔纳，达卡"), // [zh_rTW]指示Astana, Dhaka:阿斯塔纳，达卡
    /**
     * [cn]指示Sri Jayawardenepura:斯里哈亚华登尼普拉 [en]Indicates Sri Jayawardenepura:Sri Jayawardenepura
     * [tr]Sri Jayawardenepura gösterir:Sri Jayawardenepura
     */
    TIMEZONE_SRIJAYA(52, "Indicates Sri Jayawardenepura:斯里哈亚华登尼普拉"), // [zh_rTW]指示Sri Jayawardenepura:斯里哈亚
                                                                          // 华登尼普拉
    /**
     * [cn]指示Rangoon:仰光 [en]Indicates Rangoon:Rangoon [tr]Rangoon gösterir:Rangoon
     */
    TIMEZONE_RANGOON(53, "Indicates Rangoon:仰光"), // [zh_rTW]指示Rangoon:仰光
    /**
     * [cn]指示Bangkok, Hanoi, Jakarta:曼谷，雅加达，河内 [en]Indicates Bangkok, Hanoi, Jakarta:Bangkok, Hanoi,
     * Jakarta [tr]Bangkok, Hanoi, Jakarta belirtir:Bangkok, Hanoi, Jakarta
     */
    TIMEZONE_BANGKOK(54, "Indicates Bangkok, Hanoi, Jakarta:曼谷，雅加达，河内"), // [zh_rTW]指示Bangkok, Hanoi,
                                                                             // Jakarta:曼谷，雅加达，河内
    /**
     * [cn]指示Novosibirsk:新西伯利亚 [en]Indicates Novosibirsk:Novosibirsk [tr]Novosibirsk'i belirtir:Novosibirsk
     */
    TIMEZONE_NOVOSIBIRSK(55, "Indicates Novosibirsk:新西伯利亚"), // [zh_rTW]指示Novosibirsk:新西伯利亚
    /**
     * [cn]指示Beijing, Chongqing, Hong Kong, Urumqi, Taipei:北京，重庆，香港，乌鲁木齐，台北 [en]Indicates
     * Beijing, Chongqing, Hong Kong, Urumqi, Taipei:Beijing, Chongqing, Hong Kong, Urumqi, Taipei [tr]Pekin,
     * Chongqing, Hong Kong, Urumqi, Taipei gösterir:Pekin, Chongking, Hong Kong, Urumqi, Taipei
     */
    TIMEZONE_BEIJING(56, "Indicates Beijing, Chongqing, Hong Kong, Urumqi, Taipei:北京，重庆，香港，乌鲁木齐，台北"), // [zh_rTW]指示Beijing,
                                                                                                               // Chongqing,
                                                                                                               // Hong
                                                                                                               // Kong,
                                                                                                               // Urumqi,
                                                                                                               // Taipei:北
                                                                                                               // 京，重庆
                                                                                                               // ，香港，
                                                                                                               // 乌鲁
                                                                                                               // 木齐，
                                                                                                               // 台北
    /**
     * [cn]指示Krasnoyarsk, Ulaan Bataar:克拉斯诺亚尔斯克，乌兰巴托 [en]Indicates Krasnoyarsk, Ulaan Bataar:Krasnoyarsk,
     * Ulaan Bataar [tr]Krasnoyarsk, Ulaan Bataar:Krasnoyarsk, Ulaan Bataar
     */
    TIMEZONE_KRASNOYARSK(57, "Indicates Krasnoyarsk, Ulaan Bataar:克拉斯诺亚尔斯克，乌兰巴托"), // [zh_rTW]指示Krasnoyarsk,
                                                                                        // Ulaan
                                                                                        // Bataar:克拉斯诺亚尔
                                                                                        // 斯克，乌兰巴托
    /**
     * [cn]指示Kuala Lumpur, Singapore:吉隆坡，新加坡 [en]Indicates Kuala Lumpur, Singapore:Kuala Lumpur,
     * Singapore [tr]Kuala Lumpur, Singapur:Kuala Lumpur, Singapur
     */
    TIMEZONE_KUALA_LUMPUR(58, "Indicates Kuala Lumpur, Singapore:吉隆坡，新加坡"), // [zh_rTW]指示Kuala Lumpur, Singapore:
                                                                             // 吉隆坡，新加坡
    /**
     * [cn]指示Perth:珀斯 [en]Indicates Perth:Perth [tr]Perth'yı gösterir:Perth
     */
    TIMEZONE_PERTH(59, "Indicates Perth:珀斯"), // [zh_rTW]指示Perth:珀斯
    /**
     * [cn]指示Osaka, Sapporo, Tokyo:东京，大阪，札幌 [en]Indicates Osaka, Sapporo, Tokyo:Osaka, Sapporo, Tokyo
     * [tr]Osaka, Sapporo, Tokyo belirtir:Osaka, Sapporo, Tokyo
     */
    TIMEZONE_OSAKA(60, "Indicates Osaka, Sapporo, Tokyo:东京，大阪，札幌"), // [zh_rTW]指示Osaka, Sapporo, Tokyo:东京，大阪，札幌
    /**
     * [cn]指示Seoul:汉城 [en]Indicates Seoul:Seoul [tr]Seul'ü gösterir:Seul
     */
    TIMEZONE_SEOUL(61, "Indicates Seoul:汉城"), // [zh_rTW]指示Seoul:汉城
    /**
     * [cn]指示Yakutsk:雅库茨克 [en]Indicates Yakutsk:Yakutsk [tr]Yakutsk'u belirtir:Yakutsk
     */
    TIMEZONE_YAKUTSK(62, "Indicates Yakutsk:雅库茨克"), // [zh_rTW]指示Yakutsk:雅库茨克
    /**
     * [cn]指示Adelaide:阿德莱德 [en]Indicates Adelaide:Adelaide [tr]Adelaide belirtir:Adelaide
     */
    TIMEZONE_ADELAIDE(63, "Indicates Adelaide:阿德莱德"), // [zh_rTW]指示Adelaide:阿德莱德
    /**
     * [cn]指示Darwin:达尔文 [en]Indicates Darwin:Darwin [tr]Darwin'ı gösterir:Darwin
     */
    TIMEZONE_DARWIN(64, "Indicates Darwin:达尔文"), // [zh_rTW]指示Darwin:达尔文
    /**
     * [cn]指示Brisbane:布里斯班 [en]Indicates Brisbane:Brisbane [tr]Brisbane'i gösterir:Brisbane
     */
    TIMEZONE_BRISBANE(65, "Indicates Brisbane:布里斯班"), // [zh_rTW]指示Brisbane:布里斯班
    /**
     * [cn]指示Canberra, Melbourne, Sydney:堪培拉，墨尔本，悉尼 [en]Indicates Canberra, Melbourne, Sydney:Canberra,
     * Melbourne, Sydney [tr]Canberra, Melbourne, Sydney belirtir:Canberra, Melbourne, Sydney
     */
    TIMEZONE_CANBERRA(66, "Indicates Canberra, Melbourne, Sydney:堪培拉，墨尔本，悉尼"), // [zh_rTW]指示Canberra,
                                                                                      // Melbourne,
                                                                                      // Sydney:堪
                                                                                      // 培拉，
                                                                                      // 墨尔
                                                                                      // 本，悉尼
    /**
     * [cn]指示Guam, Port Moresby:关岛，莫尔兹比港 [en]Indicates Guam, Port Moresby:Guam, Port Moresby [tr]
     * Guam, Port Moresby:Guam, Port Moresby
     */
    TIMEZONE_GUAM(67, "Indicates Guam, Port Moresby:关岛，莫尔兹比港"), // [zh_rTW]指示Guam, Port Moresby:关岛，莫尔兹比港
    /**
     * [cn]指示Hobart:霍巴特 [en]Indicates Hobart:Hobart [tr]Hobart gösterir:Hobart
     */
    TIMEZONE_HOBART(68, "Indicates Hobart:霍巴特"), // [zh_rTW]指示Hobart:霍巴特
    /**
     * [cn]指示Vladivostok:符拉迪沃斯托克 [en]Indicates Vladivostok:Vladivostok [tr]Vladivostok'ı gösterir:
     * Vladivostok
     */
    TIMEZONE_VLADIVOSTOK(69, "Indicates Vladivostok:符拉迪沃斯托克"), // [zh_rTW]指示Vladivostok:符拉迪沃斯托克
    /**
     * [cn]指示Solomon Is., New Caledonia:所罗门群岛，新喀里多尼亚 [en]Indicates Solomon Is., New
     * Caledonia:Solomon Is., New Caledonia [tr]Solomon Is., New Caledonia: Solomon Is., New
     * Caledonia ifade eder
     */
    TIMEZONE_SOLOMON(70, "Indicates Solomon Is., New Caledonia:所罗门群岛，新喀里多尼亚"), // [zh_rTW]指示Solomon
                                                                                       // Is.,
                                                                                       // New
                                                                                       // Caledonia:所罗门群岛，新喀里多尼亚
    /**
     * [cn]指示Auckland, Welington:奥克兰，惠灵顿 [en]Indicates Auckland, Welington:Auckland, Welington [tr]
     * Auckland, Welington:Auckland, Welington
     */
    TIMEZONE_AUCKLAND(71, "Indicates Auckland, Welington:奥克兰，惠灵顿"), // [zh_rTW]指示Auckland, Welington:奥克兰，惠灵顿
    /**
     * [cn]指示Fiji, Kamchatka, Marshall Is.:富士，堪察加半岛，马绍尔群岛 [en]Indicates Fiji, Kamchatka, Marshall
     * Is.:Fiji, Kamchatka, Marshall Is. [tr]Fiji, Kamchatka, Marshall Is.: Fiji, Kamchatka, Marshall
     * Is. ifade eder
     */
    TIMEZONE_FIJI(72, "Indicates Fiji, Kamchatka, Marshall Is.:富士，堪察加半岛，马绍尔群岛"), // [zh_rTW]指示Fiji,
                                                                                             // Kamchatka,
                                                                                             // Marshall
                                                                                             // Is.:富士，堪察加半岛，
                                                                                             // 马绍尔群岛
    /**
     * [cn]指示Nuku'alofa:努库阿洛法 [en]Indicates Nuku'alofa:Nuku'alofa [tr]Nuku'alofa'yı gösterir:Nuku'alofa
     */
    TIMEZONE_NUKUALOFA(73, "Indicates Nuku'alofa:努库阿洛法"), // [zh_rTW]指示Nuku'alofa:努库阿洛法
    /**
     * [cn]指示Irkutsk:伊尔库茨克 [en]Indicates Irkutsk:Irkutsk [tr]İrkutsk'u belirtir:İrkutsk
     */
    TIMEZONE_IRKUTSK(74, "Indicates Irkutsk:伊尔库茨克"), // [zh_rTW]指示Irkutsk:伊尔库茨克
    /**
     * [cn]指示Casablanca:卡萨布兰卡 [en]Indicates Casablanca:Casablanca [tr]Kazablanka'yı gösterir:Kazablanka
     */
    TIMEZONE_CASABLANCA(75, "Indicates Casablanca:卡萨布兰卡"), // [zh_rTW]指示Casablanca:卡萨布兰卡
    /**
     * [cn]指示Baku:巴库 [en]Indicates Baku:Baku [tr]Baku'yu gösterir:Baku
     */
    TIMEZONE_BAKU(76, "Indicates Baku:巴库"), // [zh_rTW]指示Baku:巴库
    /**
     * [cn]指示Magadan:马加丹 [en]Indicates Magadan:Magadan [tr]Magadan'ı gösterir:Magadan
     */
    TIMEZONE_MAGADAN(77, "Indicates Magadan:马加丹"), // [zh_rTW]指示Magadan:马加丹
    /**
     * The lone semicolon closes the constant list, so entries can be appended above it without
     * editing the previous line.
     */
    ;

    /**
     * 数值 value
     */
    private int value;
    /**
     * 描述 description
     */
    private String description;

    /**
     * 构造方法 Constructor method
     * @param value 数值 value
     * @param description 描述 description
     */
    Timezone(int value, String description) {
        // Enum constructors run once per constant during class initialisation, so each field is
        // written exactly once. Nothing in the class reassigns them later.
        this.value = value;
        this.description = description;
    }

    /**
     * 根据value得到枚举值 Get enum value based on value
     * @param value 数值 value
     * @return 匹配的枚举值，未匹配时为null matching enum value, or null if none matches
     */
    public static Timezone enumOf(int value) {
        // Each call scans all 78 constants in declaration order and stops at the first match.
        // values() returns a fresh array each time, so the cost is one array copy plus up to 78
        // comparisons per lookup. For example, code 77 is found only on the last comparison and
        // yields TIMEZONE_MAGADAN.
        for (Timezone entry : Timezone.values()) {
            if (entry.getValue() == value) {
                return entry;
            }
        }
        // No constant matched, for example a negative code or anything above 77. The result is
        // null rather than TIMEZONE_DEFAULT, so callers that need a fallback must supply it
        // themselves.
        return null;
    }

    /**
     * 获取value值 Get the value value
     * @return 数值 value
     */
    public int getValue() {
        // This is the same integer passed to the constructor, so getValue on an enumOf result
        // returns the original code. For example, enumOf(56).getValue() is 56.
        return value;
    }

    /**
     * 获取描述 get description
     * @return 描述 description
     */
    public String getDescription() {
        return description;
    }
}
