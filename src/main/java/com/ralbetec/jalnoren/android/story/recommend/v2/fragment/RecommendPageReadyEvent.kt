package com.ralbetec.jalnoren.android.story.recommend.v2.fragment

// Event posted once the recommend page layout is ready.
class RecommendPageReadyEvent
