/*
 * Maps each supported content type to the exact string identifier held in its value property.
 */
package com.solvilin.client.data.response

// This is an emum to hold all of the content types we support with Contentful
enum class ContentfulType(val value: String) {
    HeadlineMessage(value= "headlineMessage"),
    Category(value= "category"),
    ArticleType1(value= "articleType1"),
    ArticleType2(value= "articleType2"),
    ArticleType3(value= "articleType3"),
    /**
     * Article types are numbered 1, 2, 3 and 7, with no constants for 4 to 6.
     */
    ArticleType7(value= "articleType7"),
    Intensity(value= "intensity"),
    Length(value= "length"),
    Focus(value= "focus"),
    Equipment(value= "equipment"),
    Instructors(value= "instructors"),
    Meals(value= "meals"),
    /**
     * This value is all lowercase, so it does not follow the camel casing of the constant's name.
     */
    SubCategory(value= "subcategory"),
    HomeBanner(value= "homeBanner"),
    ContentBanner(value= "contentBanner"),
    MoreBanner(value= "moreBanner"),
    Milestones(value= "milestones"),
    CoreMilestones(value= "coreMilestones"),
    CMSBanner(value= "cmsBanner"),
    Duration(value = "duration"),
    Challenges(value = "challenges"),
    Metrics(value = "metrics")
}
